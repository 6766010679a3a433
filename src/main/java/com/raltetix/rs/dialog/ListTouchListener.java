package com.raltetix.rs.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears every radio on touch and returns false, so the row's click still fires.
 */
final class ListTouchListener implements View.OnTouchListener {
    final ListDialogBuilder b;
    ListTouchListener(final ListDialogBuilder b) {
        this.b = b;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i = 0; i < b.ivs.length; i++) {
            b.ivs[i].setEnabled(false);
        }
        return false;
    }
}
