/*
 * Fills a confirmation layout that is already on screen with a message and wires its Yes and No
 * buttons, and offers helpers that open the home screen or the system uninstall prompt. Each show
 * method first sends the pair 231/206 over the ServiceBinder channel, writes its text into
 * applock_desc framed by blank lines, and gives the accept and reject buttons one listener pair.
 * The listeners it attaches send 231/207 when clicked. The layout must already hold applock_desc,
 * while the two buttons are optional and skipped when absent.
 */
package com.raltetix.rs.appconfig;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rtc.lib.scn.R;

/**
 * Includes confirm and warning screens.
 */
public final class ConfirmScreens {

    /**
     * Shows Dialog when AppLock is turned on, Allow or Disallow User's AppLock.
     * 
     * @param activity
     *            - activity
     */
    public static void showAppLockDialog(final Activity activity) {

        // Sent before any view is touched, so it goes out even if a view lookup below fails.
        ServiceBinder.getInstance(null).channel.send(231, 206);
        
        // Not null-checked, so the activity's current layout must contain applock_desc, or setText
        // throws NullPointerException; the newlines add a blank line above and below the text.
        TextView dialogMsg = (TextView) activity.findViewById(R.id.applock_desc);
        dialogMsg.setText("\n" + activity.getResources().getString(R.string.rs_applock_desc) + "\n");
        
        Button allowBtn = (Button) activity.findViewById(R.id.accept);

        if (allowBtn != null) {
            // Yes runs SecureAcceptListener, which finishes this activity; No runs
            // SecureRejectListener, which opens the home screen instead.
            allowBtn.setOnClickListener(new SecureAcceptListener(activity));
            allowBtn.setText(activity.getResources().getString(R.string.rs_common_yes));
        }
        Button disallowBtn = (Button) activity.findViewById(R.id.reject);

        if (disallowBtn != null) {
            disallowBtn.setOnClickListener(new SecureRejectListener(activity));
            disallowBtn.setText(activity.getResources().getString(R.string.rs_common_no));
            
        }
    }

    /**
     * Call uninstall Activity
     * 
     * @param activity
     *            - activity
     * @param uri
     *            - uri
     */
    public static void requestUninstall(final Activity activity,
        final Uri uri) {
        // ACTION_DELETE makes the system show its uninstall prompt for the package named by the
        // uri, usually package:<name>; nothing is removed unless the user confirms there.
        activity.startActivity(new Intent(Intent.ACTION_DELETE, uri));
    }

    /**
     * Shows FTP DELETE pop-up
     * 
     * @param activity
     *            - activity
     */
    public static void showFtpDeleteDialog(final Activity activity) {
        
        ServiceBinder.getInstance(null).channel.send(231, 206);

        // The last launched package recorded by AgentService becomes the format argument: for a
        // resource text "Delete %s?" and package com.example.app, the message reads "Delete
        // com.example.app?".
        String applockName = new String(AgentService.lastLaunchedPackage);
        String appLockString = activity.getResources().getString(R.string.rs_user_confirm_ftpdelete);
        appLockString = String.format(appLockString,applockName);
        if(appLockString != null){
            TextView confirmMsg = (TextView) activity.findViewById(R.id.applock_desc);
            confirmMsg.setText("\n" + appLockString + "\n");
        } else {
            TextView confirmMsg = (TextView) activity.findViewById(R.id.applock_desc);
            confirmMsg.setText("\n" + activity.getString(R.string.rs_user_confirm_ftpdelete) + "\n");
        }

        Button allowBtn = (Button) activity.findViewById(R.id.accept);

        if (allowBtn != null) {
            // Yes sends 209/56 and processes the channel queue; No only sends 231/207. Both end on
            // the home screen.
            allowBtn.setOnClickListener(new UnlockAcceptListener(activity));
            allowBtn.setText(activity.getResources().getString(R.string.rs_common_yes));
        }

        Button disallowBtn = (Button) activity.findViewById(R.id.reject);

        if (disallowBtn != null) {
            disallowBtn.setOnClickListener(new UnlockCancelListener(activity));
            disallowBtn.setText(activity.getResources().getString(R.string.rs_common_no));
        }
    }

    /**
     * Shows confirm pop-up when system reboot
     * 
     * @param activity
     *            - activity
     */
    public static void showRebootDialog(final Activity activity) {

        ServiceBinder.getInstance(null).channel.send(231, 206);
        String confirm = activity.getString(R.string.rs_user_confirm_reboot);
        TextView confirmMsg = (TextView) activity.findViewById(R.id.applock_desc);
        confirmMsg.setText("\n" + confirm + "\n");

        Button allowBtn = (Button) activity.findViewById(R.id.accept);

        if (allowBtn != null) {
            // Reboot answers go out as 212/1 for Yes and 212/2 for No.
            allowBtn.setOnClickListener(new OptionOneListener(activity));
            allowBtn.setText(activity.getResources().getString(R.string.rs_common_yes));
        }

        Button disallowBtn = (Button) activity.findViewById(R.id.reject);

        if (disallowBtn != null) {
            disallowBtn.setOnClickListener(new OptionTwoListener(activity));
            disallowBtn.setText(activity.getResources().getString(R.string.rs_common_no));
        }
    }

    /**
     * Shows pop-up when user is asked session trans
     * 
     * @param activity
     *            - activity
     */
    public static void showSessionTransDialog(final Activity activity) {

        ServiceBinder.getInstance(null).channel.send(231, 206);

        String confirm = activity.getString(R.string.rs_user_confirm_sessiontrans);
        TextView confirmMsg = (TextView) activity.findViewById(R.id.applock_desc);
        confirmMsg.setText("\n" + confirm + "\n");

        Button allowBtn = (Button) activity.findViewById(R.id.accept);

        if (allowBtn != null) {
            // Session-transfer answers use code 213 instead: 213/7 for Yes, 213/8 for No.
            allowBtn.setOnClickListener(new OptionThreeListener(activity));
            allowBtn.setText(activity.getResources().getString(R.string.rs_common_yes));
        }

        Button disallowBtn = (Button) activity.findViewById(R.id.reject);

        if (disallowBtn != null) {
            disallowBtn.setOnClickListener(new OptionFourListener(activity));
            disallowBtn.setText(activity.getResources().getString(R.string.rs_common_no));
        }
    }
    
    /**
     * Call back home
     * 
     * @param activity
     *            - activity
     */
    public static void goHome(final Activity activity) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK starts the launcher as its own task and EXCLUDE_FROM_RECENTS keeps this launch
        // out of the recent-apps list; the calling activity is not finished here.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_FORWARD_RESULT
            | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(i);
    }

}
