package com.raltetix.rs.chat;

import com.raltetix.rs.activity.edit.ChattingActivity;

import java.util.ArrayList;

/**
 * The chat kept across ChattingActivity instances: its messages, a message waiting for the screen
 * (text and kind) and the open screen.
 */
public final class ChatState {
	public static ArrayList messages;
	public static String pendingText = "";
	public static int pendingType;
	public static ChattingActivity chatActivity;
}
