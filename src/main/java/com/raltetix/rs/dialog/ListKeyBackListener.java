/*
 * Key handler for ListDialog that consumes BACK key-down events without acting on them, so back
 * neither cancels nor selects; other events pass through.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ListKeyBackListener implements DialogInterface.OnKeyListener {
    final ListDialogBuilder builder;
    ListKeyBackListener(final ListDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }
}
