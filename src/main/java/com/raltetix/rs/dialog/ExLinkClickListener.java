/*
 * Click handler for the ExDialog link line. It calls the builder's rejectListener with
 * BUTTON_NEGATIVE, so that listener cannot tell the link from the reject button.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class ExLinkClickListener implements View.OnClickListener {
    final ExDialogBuilder builder;
    private final ExDialog dialog;
    ExLinkClickListener(final ExDialogBuilder builder, final ExDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        builder.rejectListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
