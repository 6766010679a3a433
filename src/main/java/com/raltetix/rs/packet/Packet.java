package com.raltetix.rs.packet;

import com.raltetix.rs.callback.MessageListener;

/**
 * One result on its way through HandlerResultSender: the listener, the message type and its payload.
 */
public final class Packet {
	public MessageListener handler;
	public int type;
	public int sequence;
	public int status;
	public Object payload;

	public static Packet create(MessageListener handler, int type, Object payload) {
		Packet packet = new Packet();
		packet.handler = handler;
		packet.type = type;
		packet.payload = payload;
		return packet;
	}
}
