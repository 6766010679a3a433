/*
 * Back-key handler for ExDialogBuilder dialogs: on a BACK key-down it clicks the builder's current
 * reject button if there is one and returns true to consume the event; other events return false
 * and keep default handling.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ExKeyBackListener implements DialogInterface.OnKeyListener {
    final ExDialogBuilder builder;
    ExKeyBackListener(final ExDialogBuilder builder) {
        this.builder = builder;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
        if (event.getAction() == KeyEvent.ACTION_DOWN) {  
            if (keyCode == KeyEvent.KEYCODE_BACK) { 
                if (builder.rejectButton != null) {
                    builder.rejectButton.performClick();
                }
                return true;
            }
        }
        return false; 
    }
}
