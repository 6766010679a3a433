package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a button click to the builder's accept listener, passing this dialog and
 * BUTTON_POSITIVE.
 */
final class PositiveClickListener implements View.OnClickListener {
    private final SimpleDialog d;
    final CustomDialogBuilder b;
    PositiveClickListener(CustomDialogBuilder b, SimpleDialog d) {
        this.b = b;
        this.d = d;
    }

    @Override
    public void onClick(final View v) {
        b.acceptListener.onClick(this.d, DialogInterface.BUTTON_POSITIVE);
    }
}
