/*
 * Click listener that opens the window selection dialog only once the activity's windows array is
 * non-null; a non-null but empty array still opens it.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class WindowIntroGuardedClickListener extends Object implements View.OnClickListener {
    final WindowIntroActivity activity;

    WindowIntroGuardedClickListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.windows != null) {
            WindowIntroActivity.showWindowSelectDialog(activity);
        }
    }
}
