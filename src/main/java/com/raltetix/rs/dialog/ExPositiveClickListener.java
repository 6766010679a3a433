/*
 * Click handler for the ExDialog accept button. It calls the builder's acceptListener with this
 * dialog and BUTTON_POSITIVE; that listener must dismiss the dialog.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class ExPositiveClickListener implements View.OnClickListener {
    private final ExDialog dialog;
    final ExDialogBuilder builder;
    ExPositiveClickListener(ExDialogBuilder builder, ExDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        builder.acceptListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
