package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Link clicks go to the reject listener with BUTTON_NEGATIVE, so callers cannot tell them apart
 * from the reject button.
 */
final class ExLinkClickListener implements View.OnClickListener {
    final ExDialogBuilder b;
    private final ExDialog d;
    ExLinkClickListener(final ExDialogBuilder b, final ExDialog d) {
        this.b = b;
        this.d = d;
    }

    @Override
    public void onClick(final View v) {
        b.rejectListener.onClick(this.d, DialogInterface.BUTTON_NEGATIVE);
    }
}
