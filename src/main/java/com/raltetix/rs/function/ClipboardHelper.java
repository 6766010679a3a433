package com.raltetix.rs.function;

import android.content.Context;
import android.text.ClipboardManager;

public final class ClipboardHelper {
	private static ClipboardHelper instance;
	private ClipboardManager clipboard;

	@SuppressWarnings("deprecation")
	private ClipboardHelper(Context context) {
		this.clipboard = (ClipboardManager)context
				.getSystemService("clipboard");
	}

	/**
	 * The context from the first call is kept for the life of the process. Later contexts are
	 * ignored.
	 */
	public static ClipboardHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ClipboardHelper(context);
		}
		return instance;
	}

	public final String getText() {
		CharSequence text = this.clipboard.getText();
		// Returns null when the clipboard holds no text.
		return text == null ? null : text.toString();
	}

	public final void setText(String text) {
		this.clipboard.setText(text);
	}

	public final boolean hasText() {
		return this.clipboard.hasText();
	}
}
