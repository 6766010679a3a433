/*
 * Runnable that, when run, calls fullScroll(130) on the held ChattingActivity's scrollView.
 */
package com.raltetix.rs.activity.edit;

final class ChatScrollRunnable implements Runnable {
    final ChattingActivity activity;

    ChatScrollRunnable(ChattingActivity chattingActivity) {
        this.activity = chattingActivity;
    }

    @Override
    public final void run() {
        this.activity.scrollView.fullScroll(130);
    }
}
