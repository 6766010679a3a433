package com.raltetix.rs.channel;

import android.os.Message;

import com.raltetix.rs.chat.ChatState;
import com.raltetix.rs.util.ByteUtils;

import java.nio.charset.StandardCharsets;

/**
 * One data-channel chunk from the viewer: [4][type int LE][sub int LE] and its data. 231/41 is a
 * chat message (UTF-16LE, NUL-ended): it goes to the open chat screen, or waits in ChatState for it.
 */
public final class DelayedSendTask implements Runnable {
	private final byte[] data;

	/** sequence is the chunk's place in the stream; DataChannel.pendingTasks keeps them in that order. */
	public DelayedSendTask(byte[] data, int sequence) {
		this.data = data;
	}

	@Override
	public void run() {
		if (ByteUtils.readIntLEAt(this.data, 4) == 231 && ByteUtils.readIntLEAt(this.data, 8) == 41) {
			String text = new String(this.data, 12, this.data.length - 12, StandardCharsets.UTF_16LE).replace("\0", "");
			if (ChatState.chatActivity != null) {
				Message message = Message.obtain();
				message.obj = new Object[] { 1, text };
				ChatState.chatActivity.dispatchMessage(message);
			} else {
				ChatState.pendingText = text;
				ChatState.pendingType = 1;
			}
		}
	}
}
