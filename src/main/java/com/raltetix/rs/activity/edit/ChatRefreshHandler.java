package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its content, calls access$1100.
 */
final class ChatRefreshHandler extends Handler {
    final ChattingActivity activity;

    ChatRefreshHandler(ChattingActivity chattingActivity) {
        this.activity = chattingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        ChattingActivity.access$1100(this.activity);
    }
}
