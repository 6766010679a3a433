/*
 * Click handler for the SimpleDialog accept button. It calls the builder's acceptListener with
 * this dialog and BUTTON_POSITIVE; that listener must dismiss the dialog.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    private final SimpleDialog dialog;
    final CustomDialogBuilder builder;
    PositiveClickListener(CustomDialogBuilder builder, SimpleDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        builder.acceptListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
