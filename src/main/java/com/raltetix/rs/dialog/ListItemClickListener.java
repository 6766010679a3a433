/*
 * Row click handler for ListDialogBuilder. It enables the clicked row's radio, stores the index of
 * the first enabled radio in selectedIndex and passes it to acceptListener. This depends on
 * ListTouchListener having cleared all radios on the preceding touch, so tapping row 2 gives 2.
 */
package com.raltetix.rs.dialog;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class ListItemClickListener implements View.OnClickListener {
    final ListDialogBuilder builder;
    private final ListDialog dialog;

    ListItemClickListener(ListDialogBuilder builder, ListDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {

        v.findViewById(R.id.radio_button).setEnabled(true);
        for (int i = 0; i < builder.radioButtons.length; i++) {
            if (builder.radioButtons[i].isEnabled()) {
                builder.selectedIndex = i;
                break;
            }
        }
        builder.acceptListener.onClick(this.dialog, builder.selectedIndex);
    }
}
