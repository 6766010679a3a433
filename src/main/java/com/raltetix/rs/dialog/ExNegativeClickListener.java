package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a reject click to the builder's reject listener with BUTTON_NEGATIVE.
 */
final class ExNegativeClickListener implements View.OnClickListener {
    final ExDialogBuilder b;
    private final ExDialog d;
    ExNegativeClickListener(ExDialogBuilder b, ExDialog d) {
        this.b = b;
        this.d = d;
    }

    @Override
    public void onClick(final View v) {
        this.b.rejectListener.onClick(this.d, DialogInterface.BUTTON_NEGATIVE);
    }
}
