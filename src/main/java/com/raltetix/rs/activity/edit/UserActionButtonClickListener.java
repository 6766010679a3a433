/*
 * Shared click listener that dispatches by view id: close calls closePage, phonerequest calls
 * requestPhoneCall and chatting calls callChatting; clicks on any other view do nothing.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class UserActionButtonClickListener extends Object implements View.OnClickListener {
    final UserActionActivity activity;

    UserActionButtonClickListener(UserActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.close) {
            activity.closePage();
        } else if (view.getId() == R.id.phonerequest) {
            activity.requestPhoneCall();
        } else if (view.getId() == R.id.chatting) {
            activity.callChatting();
        }
    }
}
