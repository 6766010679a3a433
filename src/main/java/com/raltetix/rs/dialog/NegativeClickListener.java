/*
 * Click handler for the SimpleDialog reject button. It calls the builder's rejectListener with
 * this dialog and BUTTON_NEGATIVE; the dialog stays open unless that listener dismisses it.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    private final SimpleDialog dialog;
    NegativeClickListener(CustomDialogBuilder builder, SimpleDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.builder.rejectListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
