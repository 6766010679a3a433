/*
 * Base RelativeLayout for the content views in this package; both constructors keep the given
 * Context in a protected field that subclasses can use.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RSContentsView extends RelativeLayout {
    
    protected Context context;

    public RSContentsView(Context context) {
        super(context);
        this.context = context;
    }

    public RSContentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
}
