package com.raltetix.rs.callback;

import android.os.Message;

/**
 * Called on the sender's Handler thread, with a new Message for each packet.
 */
public interface MessageListener {

	/**
	 * ResultSender 가 메시지 루프에 전달한 패킷을 Handler 를 통해 받아
	 * 처리합니다.
	 * 
	 * @param m
	 */
	public abstract void onMessage(Message m);
}
