package com.raltetix.rs.chat;

/**
 * One chat line: value is its kind (0 header, 1 viewer, 2 own, 3 and 4 notices).
 */
public final class ChatMessage {
	public final int value;
	public final String text;

	public ChatMessage(int value, String text) {
		this.value = value;
		this.text = text;
	}
}
