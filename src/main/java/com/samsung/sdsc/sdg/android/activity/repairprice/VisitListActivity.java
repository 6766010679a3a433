/*
 * Shows a Cordova web view that loads the page named by the intent's "url" extra, with header
 * buttons for the main menu, settings and back. Link handling, back-key history navigation,
 * audio-mode selection and the voice prompt follow the same lifecycle as the cost-search screen,
 * using the key "voice_visitlist" and status code "ST011". The context and the page start time are
 * static fields, so all instances of this class share them. onDestroy writes the page log through
 * save() and clears the static context only when it still points to the instance being destroyed.
 */
package com.samsung.sdsc.sdg.android.activity.repairprice;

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

public class VisitListActivity extends Activity implements CordovaInterface {
    private CordovaWebView cordovaview_sub;
    private String URL;
    
    private Button button_menu_sub;
    private Button button_back_sub;
    private Button button_menusetting_sub;
    
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    
    /**
     * Static, so it holds whichever instance ran onCreate last.
     */
    static Context mCon;
    /**
     * Static: each onCreate overwrites it, and save() on any instance logs the value set by the
     * latest one.
     */
    private static String Page_startTime;
    private final ExecutorService threadPool= Executors.newCachedThreadPool();
	/**
	 * Status code stored with this screen's page log entry.
	 */
	private String statusPage="ST011";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        mCon = this;
        System.out.println("VisitCostSearchActivity");
        Bundle extras = getIntent().getExtras();
        // Without extras, URL keeps its default.
        if (extras != null) {
            URL = extras.getString("url");
        }

        // Read views
        cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);
        button_back_sub = (Button) findViewById(R.id.button_back);
        button_menu_sub = (Button) findViewById(R.id.button_menu);
        button_menusetting_sub = (Button) findViewById(R.id.button_menusetting);
        // Set listener
        button_back_sub.setOnClickListener(buttonClickListener);
        button_menu_sub.setOnClickListener(buttonClickListener);
        button_menusetting_sub.setOnClickListener(buttonClickListener);
        
        WebSettings webSettings = cordovaview_sub.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
        cordovaview_sub.loadUrl(URL);
        // Binds the client to this view before installing it, so in-page link handling applies
        // from then on.
        viewClient.setWebView(cordovaview_sub);
        cordovaview_sub.setWebViewClient(viewClient);    
        Page_startTime=DatetimeUtil.getCurrentDateTime();
        // onStart uses this without a null check, so it has to be set during onCreate.
        audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
    }
    
    private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {
        @Override
        public void onPageFinished(WebView view,String url){
        	System.out.println("onPageFinished++++++");
        	super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view,String url ,Bitmap favicon){   	
        	System.out.println("onPageStarted+++++");
        	super.onPageStarted(view, url, favicon);
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url){        
        	// Returning true after loading the URL here keeps links inside this web view.
        	view.loadUrl(url);	
        	System.out.println("shouldOverrideUrlLoading+++++===");
        	return true;
        }
};

/**
 * Dispatches on the clicked view's id: menu and settings start new activities, and back finishes
 * this screen.
 */
private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_menu: {
                    Intent intent = new Intent(mCon, MainMenuActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.button_menusetting: {
                    Intent elecintent = new Intent(mCon, SettingActivity.class);
                    startActivity(elecintent);
                    break;
                }
                case R.id.button_back: {                 
                    finish();
                    break;
                }
                default:
                	break;
            }
        }
    };

    @Override
    protected void onStop() {
        UpdateRunningLogData.updataRunningLog(mCon);
        // Releasing the player and nulling the field means play() creates a new one on the next
        // start.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        // Restores normal mode after onStart may have switched to in-call mode.
        if (audioManager!=null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // Stores the prompt state under "voice_visitlist", the key that onStart reads back.
        if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
        VoicePlayRecord.setVoicePlayState(mCon,
                "voice_visitlist");
        }
        super.onStop();
    }
    
    /**
     * Reads the static context and start time, so the entry reflects the most recently created
     * instance.
     */
    public void save(){
    	 new SavePageLogData().savePageLogDB(mCon,Page_startTime,statusPage);
    }

    @Override
    protected void onDestroy() {
    	save();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clears the shared context only if it is still this instance: when instance A is created
        // and then B, mCon is B, and A's onDestroy leaves it alone.
        if (mCon == this) {
            mCon = null;
        }
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
		new Judge_Foreground_App(VisitListActivity.this).flagonResume();
		super.onResume();
	}
    
    @Override
    protected void onStart() {
        // Normal mode when the speaker setting is on, otherwise the in-call mode used for phone
        // audio.
        if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
            // audio current mode to mode normal
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            // audio current mode to mode in call
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // Plays only when voice prompts are enabled, isCall holds and VoicePlayRecord permits it
        // for "voice_visitlist".
        if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
        	if (CheckUtil.isCall(mCon)) {
                if (VoicePlayRecord.isVoicePlayOnce(mCon,
                        "voice_visitlist")) {
                    play();
                }
            }	
        }
        super.onStart();
    }
    
    /**
     * Builds the player from the raw prompt resource when none exists, otherwise resets the
     * existing one, then starts it.
     */
    private void play() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(mCon, R.raw.visitlist);
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.start();
    }

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// Forwards to the plain Activity method and leaves out the plugin argument.
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
    
	/**
	 * No callback is stored, so no plugin is told of activity results.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the page has history, every back event is consumed; only the first non-repeated
        // key-down calls goBack.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && cordovaview_sub.canGoBack()) {
	            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {	          
	                cordovaview_sub.goBack();
	                System.out.println("onKeyDown++=========");
	            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

	@Override
	public Object onMessage(String id, Object data) {
		// No Cordova message is handled; null is returned for all ids.
		return null;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
    
}
