package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a button click to the builder's reject listener, passing this dialog and
 * BUTTON_NEGATIVE.
 */
final class NegativeClickListener implements View.OnClickListener {
    final CustomDialogBuilder b;
    private final SimpleDialog d;
    NegativeClickListener(CustomDialogBuilder b, SimpleDialog d) {
        this.b = b;
        this.d = d;
    }

    @Override
    public void onClick(final View v) {
        this.b.rejectListener.onClick(this.d, DialogInterface.BUTTON_NEGATIVE);
    }
}
