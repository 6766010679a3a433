package com.raltetix.rs.function;

import com.raltetix.rs.connect.binder.ServiceBinder;

import java.nio.charset.StandardCharsets;

/**
 * Reports what happens on the device to the viewer: an event code (16 app launched, 17 app
 * installed, 18 app removed) with its text, as 231/code on the RS channel (UTF-16LE, NUL-ended).
 */
public final class OperationRecord {
	private static OperationRecord instance;

	public static OperationRecord getInstance() {
		if (instance == null) {
			instance = new OperationRecord();
		}
		return instance;
	}

	public void recordAppEvent(int code, String text) {
		byte[] payload = ((text == null ? "" : text) + "\0").getBytes(StandardCharsets.UTF_16LE);
		ServiceBinder.getInstance(null).channel.send(231, code, payload, payload.length);
	}
}
