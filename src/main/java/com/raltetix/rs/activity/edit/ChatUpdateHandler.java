/*
 * Handler bound to one ChattingActivity that ignores what and obj and passes only the activity, so
 * every message gives the same result.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its content, calls appendPendingTextAsType3.
 */
final class ChatUpdateHandler extends Handler {
    final ChattingActivity activity;

    ChatUpdateHandler(ChattingActivity chattingActivity) {
        this.activity = chattingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        ChattingActivity.appendPendingTextAsType3(this.activity);
    }
}
