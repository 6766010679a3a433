/*
 * Handler bound to one ChattingActivity, running on the looper of the thread that created it. The
 * message goes unchanged, with that activity, to the static appendMessage.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Passes each message to appendMessage.
 */
final class ChatMessageHandler extends Handler {
    final ChattingActivity activity;

    ChatMessageHandler(ChattingActivity chattingActivity) {
        this.activity = chattingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        ChattingActivity.appendMessage(this.activity, message);
    }
}
