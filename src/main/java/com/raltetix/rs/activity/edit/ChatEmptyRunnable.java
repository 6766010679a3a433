/*
 * Runnable bound to a ChattingActivity whose run does nothing, so posting it has no effect.
 */
package com.raltetix.rs.activity.edit;

final class ChatEmptyRunnable implements Runnable {
    final ChattingActivity activity;

    ChatEmptyRunnable(ChattingActivity chattingActivity) {
        this.activity = chattingActivity;
    }

    @Override
    public final void run() {
    }
}
