/*
 * Builder for ExDialog that collects texts, an optional link text and listeners, then wires the
 * layout in create. It offers a single-button mode, a non-cancelable mode and a link line that
 * reports to the reject listener. The accept, reject, link and back-key handlers only forward to
 * the stored DialogInterface listeners and none of them dismiss the dialog, so those listeners
 * must.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rtc.lib.scn.R;

public final class ExDialogBuilder {
    private Context context;
    private String title;
    private String message;
    private View contentView;
    private String acceptText;
    private String rejectText;
    DialogInterface.OnClickListener acceptListener;
    private boolean singleButton = false;
    /**
     * Applied by setCancelable at the end of create; setNotCancelable clears it.
     */
    private boolean cancelable = true;
    DialogInterface.OnClickListener rejectListener;

    Button rejectButton;
    private Button acceptButton;
    private String linkText;
    private TextView linkView;

    public ExDialogBuilder(Context context) {
        this.context = context;
    }

    public ExDialogBuilder setSingleButton() {
        this.singleButton = true;
        return this;
    }

    public ExDialogBuilder setNotCancelable() {
        this.cancelable = false;
        return this;
    }

    public ExDialogBuilder setTitle(int title) {
        this.title = (String) this.context.getText(title);
        return this;
    }

    public ExDialogBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ExDialogBuilder setMessage(int message) {
        this.message = (String) this.context.getText(message);
        return this;
    }

    public ExDialogBuilder setMessageText(String message) {
        this.message = message;
        return this;
    }

    public ExDialogBuilder setContentView(View v) {
        this.contentView = v;
        return this;
    }

    public ExDialogBuilder setAcceptButton(int accept,
        final DialogInterface.OnClickListener acceptListener) {
        this.acceptText = (String) this.context.getText(accept);
        this.acceptListener = acceptListener;
        return this;
    }

    public ExDialogBuilder setRejectButton(int reject,
        final DialogInterface.OnClickListener rejectListener) {
        this.rejectText = (String) this.context.getText(reject);
        this.rejectListener = rejectListener;
        return this;
    }

    /**
     * Returns nothing, unlike the other setters, so it cannot be chained.
     */
    public void setLinkText(int idx) {
        this.linkText = (String) this.context.getText(idx);
    }

    public final ExDialog create() {
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ExDialog dlg = new ExDialog(context, R.style.rs_Theme_BorderlessDialog);

        // No lookup here is null-checked, so rs_dialogex must contain accept, reject,
        // div_btn_line, tvLink, tvTitle and tvdesc.
        this.acceptButton = (Button) dlg.findViewById(R.id.accept);
        this.acceptButton.setVisibility(View.VISIBLE);
        this.acceptButton.setText(this.acceptText);
        if (this.acceptListener != null) {
            this.acceptButton.setOnClickListener(new ExPositiveClickListener(this, dlg));
        }

        this.rejectButton = (Button) dlg.findViewById(R.id.reject);
        // Single-button mode hides the divider and the reject button and ignores rejectText. No
        // click listener goes on reject, so the back key, which clicks it, is consumed and does
        // nothing.
        if (this.singleButton) {
            dlg.findViewById(R.id.div_btn_line).setVisibility(View.GONE);
            this.rejectButton.setVisibility(View.GONE);
            this.acceptButton.setBackgroundResource(R.drawable.rs_dialog_button_one);
        } else {
            this.rejectButton.setVisibility(View.VISIBLE);
            this.rejectButton.setText(this.rejectText);
            if (this.rejectListener != null) {
                this.rejectButton.setOnClickListener(new ExNegativeClickListener(this, dlg));
            }
        }

        this.linkView = (TextView) dlg.findViewById(R.id.tvLink);
        // A non-empty link text turns the accept button into plain text on a transparent
        // background at a larger size.
        if (this.linkText != null && this.linkText.length() > 0) {
            acceptButton.setBackgroundColor(Color.TRANSPARENT);
            final float scale = this.context.getResources().getDisplayMetrics().density;

            int pixel = this.context.getResources().getDimensionPixelSize(
                R.dimen.rs_ss_popup_accept_big);

            // setTextSize(float) takes scaled pixels, so the pixel dimension is divided by
            // density: 48 px at density 2.0 gives 24.
            acceptButton.setTextSize((float) pixel / scale);
            this.linkView.setText(this.linkText);

            // The link is clickable only when a reject listener exists, and it reports
            // BUTTON_NEGATIVE just as the reject button does.
            if (this.rejectListener != null) {
                this.linkView.setOnClickListener(new ExLinkClickListener(this, dlg));
            }
        }

        TextView tv_title = (TextView) dlg.findViewById(R.id.tvTitle);
        tv_title.setText(this.title);

        TextView tv_desc = (TextView) dlg.findViewById(R.id.tvdesc);
        tv_desc.setText(this.message);

        dlg.setOnKeyListener(new ExKeyBackListener(this));
        dlg.setCancelable(cancelable);

        return dlg;
    }
}
