package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class UserActionButtonClickListener extends Object implements View.OnClickListener {
    final UserActionActivity activity;

    UserActionButtonClickListener(UserActionActivity useractionactivity) {
        activity = useractionactivity;
    }

    @Override
    public final void onClick(View view) {
        // One listener serves three buttons, told apart by view id; any other id is ignored.
        if (view.getId() == R.id.close) {
            UserActionActivity.access$1100(activity);
        } else if (view.getId() == R.id.phonerequest) {
            UserActionActivity.access$1200(activity);
        } else if (view.getId() == R.id.chatting) {
            UserActionActivity.access$1300(activity);
        }
    }
}
