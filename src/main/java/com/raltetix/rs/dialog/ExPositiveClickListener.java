package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards an accept click to the builder's accept listener with BUTTON_POSITIVE.
 */
final class ExPositiveClickListener implements View.OnClickListener {
    private final ExDialog d;
    final ExDialogBuilder b;
    ExPositiveClickListener(ExDialogBuilder b, ExDialog d) {
        this.b = b;
        this.d = d;
    }

    @Override
    public void onClick(final View v) {
        b.acceptListener.onClick(this.d, DialogInterface.BUTTON_POSITIVE);
    }
}
