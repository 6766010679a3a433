/*
 * Shows a fixed booking page in a plain WebView, with the same back, menu and settings buttons, a
 * loading dialog and error reporting. onCreate wires the buttons and shows a toast when none of
 * the three network checks finds a connection. It then opens a loading dialog and installs a
 * client that closes the dialog when a page finishes, reports load errors in a toast and an alert,
 * and keeps link navigation in the view, before loading the page. The dialogProgress field links
 * showDialogProgress and onPageFinished. Lifecycle hooks log the visit and keep voice state under
 * "voice_orderrepair".
 */
package com.samsung.sdsc.sdg.android.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.javabeen.OrderRapairMessageBeen;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * The CordovaInterface methods only return this activity and its pool or do nothing; the page
 * itself is shown in a plain WebView.
 */
public class OrderShopActivity extends Activity implements CordovaInterface {

    OrderRapairMessageBeen orderRapairMessageBeen;
    private WebView webView;
    private ProgressDialog progressBar;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    Context mCon;

    /**
     * True only when a context is given and the active network exists and reports itself
     * available; with no active network the result is false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Looks up the mobile network type directly; when the lookup returns null, as on a device
     * without that network type, the result is false.
     */
    public boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Same check as isMobileConnected, applied to the Wi-Fi network type.
     */
    public boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Same rule as in the other order screen: back walks web history first, acting once per
        // press, and leaves the activity only when there is no history.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                webView.goBack();
                System.out.println("onKeyDown++=========");
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
            int requestCode) {
        // The plugin argument is dropped, so any result goes to this activity.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    private String URL;
    private Button button_back_sub;
    private Button button_menu_sub;
    private Button button_menusetting_sub;
    /**
     * Status code logged with Page_startTime in onDestroy.
     */
    private String statusPage = "ST040";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordershop_cordovaview);
        mCon = this;
        webView = (WebView) findViewById(R.id.cordovaView_ordershop);
        button_back_sub = (Button) findViewById(R.id.button_back_sub1);
        button_menu_sub = (Button) findViewById(R.id.button_menu_sub1);
        button_menusetting_sub = (Button) findViewById(R.id.button_menusetting_sub1);
        button_back_sub.setOnClickListener(buttonClickListener);
        button_menu_sub.setOnClickListener(buttonClickListener);
        button_menusetting_sub.setOnClickListener(buttonClickListener);

        // The toast appears only when all three checks fail; loading still continues, and
        // onReceivedError reports the failure.
        if (!isNetworkConnected(this) && !isWifiConnected(this)
                && !isMobileConnected(this)) {
            Toast.makeText(this, "您没有连网...", Toast.LENGTH_LONG).show();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置滚动条的样式;
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // One dialog is reused for every load error, and each error replaces its title, message
        // and button.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The loading dialog is opened before the client is installed and the load starts, so
        // dialogProgress is already set when onPageFinished closes it.
        showDialogProgress();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing else in this activity reopens the dialog, so it covers only the first
                // load; later navigations finish without a dialog.
                ShowLoadingDialog.closeDialog(dialogProgress);
            }

            // Matches the four-argument WebViewClient error callback, so it runs on load errors
            // even without an annotation.
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                Toast.makeText(OrderShopActivity.this, "Oh no! " + description,
                        Toast.LENGTH_SHORT).show();
                dialog.setTitle("Error");
                dialog.setMessage(description);
                // The OK handler does nothing itself; pressing the button just dismisses the
                // alert.
                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                dialog.show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each link in the same view; returning true stops the WebView from passing
                // the address elsewhere.
                view.loadUrl(url);
                return true;
            }

        });
        webView.loadUrl("https://support-cn.vendor.example/supportcn/support/pre-booking/booking.aspx");
        webView.getWidth();
        // Start of the visit, paired with statusPage when onDestroy writes the page log.
        Page_startTime = DatetimeUtil.getCurrentDateTime();
    }

    private String Page_startTime;

    @Override
    protected void onDestroy() {
        new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Updates the running log whenever the activity leaves the screen.
        UpdateRunningLogData.updataRunningLog(mCon);
        if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
            VoicePlayRecord.setVoicePlayState(mCon, "voice_orderrepair");
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        // The check on "voice_orderrepair" runs only when the voice prompt setting is on and
        // CheckUtil.isCall is true.
        if (CheckSettingStatus.checkVoicepromptStatus(mCon)
                && CheckUtil.isCall(mCon)) {
            VoicePlayRecord.isVoicePlayOnce(mCon, "voice_orderrepair");
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        new Judge_Foreground_App(this).flagonResume();
        super.onResume();
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back finishes this screen; menu and settings open new activities on top of it.
            switch (v.getId()) {
            case R.id.button_back_sub1:
                finish();
                break;
            case R.id.button_menu_sub1:
                Intent toMenuActivity = new Intent(mCon, MainMenuActivity.class);
                startActivity(toMenuActivity);
                break;
            case R.id.button_menusetting_sub1:
                startActivity(new Intent(mCon, SettingActivity.class));
                break;
            default:
                break;
            }
        }
    };
    /**
     * Set by showDialogProgress and closed by the client's onPageFinished.
     */
    Dialog dialogProgress;
    boolean isSelected = false;

    /**
     * Shows the loading dialog through ShowLoadingDialog and keeps the returned Dialog so that it
     * can be closed later.
     */
    public void showDialogProgress() {

        dialogProgress = ShowLoadingDialog
                .showDialog("正在加载信息......", OrderShopActivity.this);
    }

}
