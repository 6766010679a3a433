package com.raltetix.rs.callback;

/**
 * Delivers a result to a listener. Each implementation decides which thread runs the callback.
 */
public interface ResultSender {

	/**
	 * 패킷을 전달합니다.
	 * 
	 * @param callback
	 * @param type
	 */
	public abstract void send(MessageListener callback, int type);

	public abstract void send(MessageListener callback, Object object);
}
