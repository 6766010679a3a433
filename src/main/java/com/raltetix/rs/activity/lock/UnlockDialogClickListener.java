/*
 * Handles clicks on the unlock dialog's buttons. The shared dialog state is reset on every click
 * before the id is checked. Accept calls the static permitAccess with this dialog, reject calls
 * rejectAccess, and any other id stops there.
 */
package com.raltetix.rs.activity.lock;

import android.view.View;

import com.raltetix.rtc.lib.scn.R;

final class UnlockDialogClickListener
  implements View.OnClickListener
{
  final ScreenUnlockDialog dialog;

  UnlockDialogClickListener(ScreenUnlockDialog unlockDialog)
  {
    dialog = unlockDialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    ScreenUnlockDialog.resetState();
    if (view.getId() == R.id.accept)
    {
      ScreenUnlockDialog.permitAccess(dialog);
      return;
    }
    if (view.getId() == R.id.reject) {
      dialog.rejectAccess();
    }
  }
}
