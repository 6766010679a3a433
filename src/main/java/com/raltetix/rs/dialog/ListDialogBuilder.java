/*
 * Builds a ListDialog with one row per item, each inflated from rs_dialoglistview_item with a
 * label and a radio image. The selection lives in the radios' enabled state. ListTouchListener
 * clears every radio when a row is touched, then ListItemClickListener enables that row's radio,
 * reads its index back and passes it to acceptListener as which. The scroll area shows at most
 * visibleItems rows.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.rs.util.AppContext;
import com.raltetix.rtc.lib.scn.R;

import java.util.ArrayList;

/**
 * Builds a single-choice ListDialog. radioButtons holds one radio image per item, and the enabled one marks
 * the selection.
 */
public final class ListDialogBuilder {
    private Context context;
    private String title;
    private String acceptText;
    private String rejectText;
    /**
     * Raw list whose elements are cast to CharSequence for the row labels; it must be set before
     * create, which reads its size.
     */
    private ArrayList items;
    DialogInterface.OnClickListener acceptListener;
    private DialogInterface.OnClickListener rejectListener;
    private ScrollView scrollView;
    private ViewGroup listContainer;
    /**
     * Raised to tabletVisibleItems by create on tablets and not lowered again.
     */
    private int visibleItems = 5;
    private final int tabletVisibleItems = 6;
    ImageView[] radioButtons;
    int selectedIndex = 0;

    public ListDialogBuilder(Context context) {
        this.context = context;
    }

    public ListDialogBuilder setTitle(int title) {
        this.title = (String) this.context.getText(title);
        return this;
    }

    public ListDialogBuilder setAcceptButton(int accept,
        final DialogInterface.OnClickListener acceptListener) {
        this.acceptText = (String) this.context.getText(accept);
        this.acceptListener = acceptListener;
        return this;
    }

    public ListDialogBuilder setItems(ArrayList list) {
        this.items = list;
        return this;
    }

    public ListDialogBuilder setRejectButton(int reject,
        final DialogInterface.OnClickListener rejectListener) {
        this.rejectText = (String) this.context.getText(reject);
        this.rejectListener = rejectListener;
        return this;
    }

    /**
     * select picks the radio that starts enabled; a negative or out-of-range value leaves all
     * radios disabled.
     */
    public final ListDialog create(int select) {
        final ListDialog dlg = new ListDialog(this.context, R.style.rs_Theme_BorderlessDialog);

        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.scrollView = (ScrollView) dlg.findViewById(R.id.scroll_view);
        this.listContainer = (ViewGroup) dlg.findViewById(R.id.popup_list);

        this.radioButtons = new ImageView[items.size()];

        final int resource = R.layout.rs_dialoglistview_item;

        if (AppContext.isTablet(context)) {
            this.visibleItems = tabletVisibleItems;
        }

        this.selectedIndex = select;
        for (int i = 0; i < items.size(); i++) {
            // Inflated with a null parent, so the root layout parameters of the item layout are
            // not applied.
            View containerView = inflater.inflate(resource,
                null);
            ((TextView) containerView.findViewById(R.id.index_item_name))
                .setText((CharSequence) items.get(i));

            radioButtons[i] = (ImageView) containerView.findViewById(R.id.radio_button);

            if (selectedIndex < 0) {
                radioButtons[i].setEnabled(false);
            }
            if (selectedIndex == i) {
                radioButtons[i].setEnabled(true);
            } else {
                radioButtons[i].setEnabled(false);
            }

            containerView.setOnTouchListener(new ListTouchListener(this));
            containerView.setOnClickListener(new ListItemClickListener(this, dlg));
            this.listContainer.addView(containerView);

        }

        // Height is one rs_ss_dp_40 per row, capped at visibleItems rows: with 40 px, 3 items give
        // 120 and 8 items on a phone give 200; an empty list gives 0.
        int height = (int) this.context.getResources().getDimension(R.dimen.rs_ss_dp_40);
        if (this.items.size() < visibleItems) {
            this.scrollView.getLayoutParams().height = height * this.items.size();
        } else {
            this.scrollView.getLayoutParams().height = height * visibleItems;
        }

        TextView tv_title = (TextView) dlg.findViewById(R.id.tvTitle);
        tv_title.setText(this.title);

        // ListKeyBackListener swallows the back key, so the user cannot close this dialog with it.
        dlg.setOnKeyListener(new ListKeyBackListener(this));

        return dlg;
    }
}
