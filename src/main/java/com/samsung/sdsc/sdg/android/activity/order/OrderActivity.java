/*
 * Shows a web page inside a Cordova web view, with back, main menu and settings buttons, and may
 * play a voice prompt while the activity is visible. onCreate reads the page address from the
 * "url" intent extra, wires the buttons and web settings, loads the page and installs a client
 * that keeps link navigation inside the view. onStart picks the audio mode from the speaker
 * setting and may play the prompt; onStop undoes that and records voice state; onDestroy logs the
 * visit using the start time from onCreate. The back key steps through web history before leaving
 * the activity.
 */
package com.samsung.sdsc.sdg.android.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * Implements CordovaInterface so that the CordovaWebViewClient built below can take this activity
 * as its host.
 */
public class OrderActivity extends Activity implements CordovaInterface {

    /**
     * Created once per activity and handed out unchanged by getThreadPool.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    Context mCon;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the web view has history, both the down and up events of the back key are consumed
        // so the activity does not finish; only the first down event (repeat count 0) calls
        // goBack, so holding the key steps back one page.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && cordovaview_sub.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                cordovaview_sub.goBack();
                System.out.println("onKeyDown++=========");
            }
            return true;
        } else {
            // With no web history, the back key gets default handling, which finishes the
            // activity.
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
            int requestCode) {
        // The plugin argument is dropped, so any result arrives at this activity rather than at
        // the plugin.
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

    private CordovaWebView cordovaview_sub;
    private String URL;
    private Button button_back_sub;
    private Button button_menu_sub;
    private Button button_menusetting_sub;
    /**
     * Page status code that onDestroy passes with Page_startTime to SavePageLogData.
     */
    private String statusPage = "ST018";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cordovaview);
        mCon = this;
        System.out.println("ResultListActivity");
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, URL stays null and is passed unchanged to loadUrl below.
            URL = extras.getString("url");

        }
        cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaView_order);
        button_back_sub = (Button) findViewById(R.id.button_back);
        button_menu_sub = (Button) findViewById(R.id.button_menu);
        button_menusetting_sub = (Button) findViewById(R.id.button_menu_setting);
        button_back_sub.setOnClickListener(buttonClickListener);
        button_menu_sub.setOnClickListener(buttonClickListener);
        button_menusetting_sub.setOnClickListener(buttonClickListener);
        final WebSettings webSettings = cordovaview_sub.getSettings();
        // Wide viewport together with overview mode makes the page fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        cordovaview_sub.loadUrl(URL);
        // The client is told which view it serves before being installed on that view.
        viewClient.setWebView(cordovaview_sub);
        cordovaview_sub.setWebViewClient(viewClient);
        Page_startTime = DatetimeUtil.getCurrentDateTime();
        // onStart uses audioManager without a null check, which relies on onCreate always running
        // first and assigning it here.
        audioManager = (AudioManager) getActivity().getSystemService(
                Activity.AUDIO_SERVICE);
    }

    private String Page_startTime;

    @Override
    protected void onDestroy() {
        // Logs the visit with the start time recorded in onCreate.
        new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // 软件进入后台运行
        UpdateRunningLogData.updataRunningLog(mCon);
        // Stops and releases the player so the prompt does not keep sounding in the background;
        // nulling it makes play() create a new one next time.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioManager != null) {
            // Restores normal mode, undoing the in-call mode that onStart may have set.
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
            // Records voice state under the same "voice_order" key that onStart checks.
            VoicePlayRecord.setVoicePlayState(mCon, "voice_order");
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        // 软件进入前台运行
        if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
            // Speaker enabled means normal mode; otherwise the in-call mode is used for playback.
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // The prompt plays only when the voice prompt setting is on, CheckUtil.isCall is true and
        // VoicePlayRecord.isVoicePlayOnce returns true for "voice_order".
        if (CheckSettingStatus.checkVoicepromptStatus(mCon)
                && CheckUtil.isCall(mCon)) {
            if (VoicePlayRecord.isVoicePlayOnce(mCon, "voice_order")) {
                play();
            }
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        new Judge_Foreground_App(this).flagonResume();
        super.onResume();
    }

    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;

    private void play() {
        if (mediaPlayer == null) {
            // MediaPlayer.create returns a player already prepared with the raw resource, so start
            // can follow directly.
            mediaPlayer = MediaPlayer.create(mCon, R.raw.order);
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.start();
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back finishes this activity; menu and settings open new activities on top and leave
            // this one on the stack.
            switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_menu:
                Intent toMenuActivity = new Intent(mCon, MainMenuActivity.class);
                startActivity(toMenuActivity);
                break;
            case R.id.button_menu_setting:
                startActivity(new Intent(mCon, SettingActivity.class));
                break;
            default:
                break;
            }
        }
    };

    private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.out.println("onPageStarted+++++");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every link in the same view and returning true keeps navigation in this web
            // view instead of handing it to another app.
            view.loadUrl(url);
            System.out.println("shouldOverrideUrlLoading+++++===");
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("onPageFinished++++++");
            super.onPageFinished(view, url);
        }
    };
}
