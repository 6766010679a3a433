/*
 * Handler bound to one ChattingActivity that ignores what and obj and passes only the activity, so
 * every message gives the same result.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its content, calls appendPendingTextAsType4.
 */
final class ChatRefreshHandler extends Handler {
    final ChattingActivity activity;

    ChatRefreshHandler(ChattingActivity chattingActivity) {
        this.activity = chattingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        ChattingActivity.appendPendingTextAsType4(this.activity);
    }
}
