/*
 * Collects a title, a message, button texts and listeners; create then builds a SimpleDialog and
 * wires it. Button clicks go through PositiveClickListener and NegativeClickListener to the stored
 * DialogInterface listeners, and KeyBackListener turns the back key into a reject click. None of
 * these dismiss the dialog, so the supplied listeners must do it.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rtc.lib.scn.R;

public final class CustomDialogBuilder {
    private Context context;
    private String title;
    private String message;
    private String acceptText;
    private String rejectText;
    DialogInterface.OnClickListener acceptListener;
    DialogInterface.OnClickListener rejectListener;
    private boolean singleButton = false;
    Button rejectButton;
    private Button acceptButton;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialogBuilder setTitle(int title) {
        // getText returns a CharSequence, and the String cast holds only for plain string
        // resources; styled text comes back as spans and throws ClassCastException.
        this.title = (String) this.context.getText(title);
        return this;
    }

    public CustomDialogBuilder setMessage(int message) {
        this.message = (String) this.context.getText(message);
        return this;
    }

    public CustomDialogBuilder setAcceptButton(int accept,
        final DialogInterface.OnClickListener acceptListener) {
        this.acceptText = (String) this.context.getText(accept);
        this.acceptListener = acceptListener;
        return this;
    }

    public CustomDialogBuilder setRejectButton(int reject,
        final DialogInterface.OnClickListener rejectListener) {
        this.rejectText = (String) this.context.getText(reject);
        this.rejectListener = rejectListener;
        return this;
    }

    public final SimpleDialog create() {
        final SimpleDialog dlg = new SimpleDialog(this.context, R.style.rs_Theme_BorderlessDialog);

        if (singleButton) {
            dlg.setContentView(R.layout.rs_dialogsingle);
        }

        // Each button is optional and skipped when the layout lacks it; if its listener was never
        // set, it shows its text but clicks do nothing.
        this.acceptButton = (Button) dlg.findViewById(R.id.accept);
        if (this.acceptButton != null) {
            this.acceptButton.setVisibility(View.VISIBLE);
            this.acceptButton.setText(this.acceptText);
            if (this.acceptListener != null) {
                acceptButton.setOnClickListener(new PositiveClickListener(this, dlg));
            }
        }
        this.rejectButton = (Button) dlg.findViewById(R.id.reject);
        if (rejectButton != null) {
            this.rejectButton.setVisibility(View.VISIBLE);
            this.rejectButton.setText(this.rejectText);
            if (this.rejectListener != null) {
                rejectButton.setOnClickListener(new NegativeClickListener(this, dlg));
            }
        }

        // Not null-checked, so the layout must contain tvdesc and title.
        TextView tv_desc = (TextView) dlg.findViewById(R.id.tvdesc);
        tv_desc.setText(this.message);

        TextView tv_title = (TextView) dlg.findViewById(R.id.title);
        tv_title.setText(this.title);

        // Each create call reassigns rejectButton, and this key listener reads it, so one builder
        // should create one dialog.
        dlg.setOnKeyListener(new KeyBackListener(this));

        return dlg;
    }
}
