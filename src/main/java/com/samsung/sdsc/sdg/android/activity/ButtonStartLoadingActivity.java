package com.samsung.sdsc.sdg.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class ButtonStartLoadingActivity extends Activity implements CordovaInterface
{
	Context mCon;
	private CordovaWebView cordovaview_loading;
	
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //让标题栏消失;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置View;
        setContentView(R.layout.buttonstart_loading);
        
        //让状态栏消失;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        mCon = this;
		
		//加载webview;
        cordovaview_loading = (CordovaWebView) findViewById

        (R.id.cordovaview_loading);
        WebSettings webSettings = cordovaview_loading.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//让页面元素自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);//让页面元素自适应屏幕大小
		cordovaview_loading.loadUrl("file:///android_asset/www/loading.html");
	}

    
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
	
	@Override
	protected void onResume() {
		new Judge_Foreground_App(this).flagonResume();
			
		super.onResume();
	}

}
