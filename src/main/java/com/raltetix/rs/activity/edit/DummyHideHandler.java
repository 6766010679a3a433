package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Hides the progress bar and the surface.
 */
final class DummyHideHandler extends Handler {
    final DummyActivity activity;

    DummyHideHandler(DummyActivity dummyActivity) {
        this.activity = dummyActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // 4 is View.INVISIBLE, so both views keep their layout space.
        this.activity.progressBar.setVisibility(4);
        this.activity.surfaceView.setVisibility(4);
    }
}
