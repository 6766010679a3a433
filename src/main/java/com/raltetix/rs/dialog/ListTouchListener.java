/*
 * Touch handler on each list row that disables all radio images on every touch event and returns
 * false, so the row still gets its click.
 */
package com.raltetix.rs.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
    final ListDialogBuilder builder;
    ListTouchListener(final ListDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i = 0; i < builder.radioButtons.length; i++) {
            builder.radioButtons[i].setEnabled(false);
        }
        return false;
    }
}
