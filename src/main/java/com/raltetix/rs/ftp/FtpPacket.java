package com.raltetix.rs.ftp;

/**
 * One received file-transfer body (RS channel code 7). sequence is its place in the stream;
 * EngineState.pendingPackets keeps them in that order.
 */
public final class FtpPacket {
	public final byte[] data;

	public FtpPacket(byte[] data, int sequence) {
		this.data = data;
	}
}
