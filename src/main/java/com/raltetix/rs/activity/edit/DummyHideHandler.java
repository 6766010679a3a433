/*
 * Handler that reacts to any message, regardless of what or obj, by hiding both the progress bar
 * and the surface view of its DummyActivity.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DummyHideHandler extends Handler {
    final DummyActivity activity;

    DummyHideHandler(DummyActivity dummyActivity) {
        this.activity = dummyActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // INVISIBLE keeps both views' layout space.
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        this.activity.surfaceView.setVisibility(View.INVISIBLE);
    }
}
