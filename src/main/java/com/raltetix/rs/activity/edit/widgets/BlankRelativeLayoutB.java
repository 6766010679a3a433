/*
 * Package-private RelativeLayout whose only constructor passes null as the Context.
 */
package com.raltetix.rs.activity.edit.widgets;

import android.widget.RelativeLayout;

class BlankRelativeLayoutB extends RelativeLayout {
	protected BlankRelativeLayoutB() {
		super(null);
	}
}
