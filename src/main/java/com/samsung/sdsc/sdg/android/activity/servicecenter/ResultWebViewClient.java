/*
 * Keeps Cordova's page start and finish handling, adding only console traces around it. It also
 * stops link navigation inside the result page.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.graphics.Bitmap;
import android.webkit.WebView;

import org.apache.cordova.CordovaWebViewClient;

class ResultWebViewClient extends CordovaWebViewClient {
	final ServiceResultListActivity activity;

	ResultWebViewClient(ServiceResultListActivity activity) {
		super(activity);
		this.activity = activity;

	}

	/**
	 * Returning true tells the WebView the app has handled the URL, so a clicked link opens
	 * neither an external browser nor a new page in this view; loadUrl calls are not routed
	 * through here.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("shouldOverrideUrlLoading+++++===");
		// 使webview不回调到系统默认浏览器
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		System.out.println("onPageStarted+++++");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		System.out.println("onPageFinished++++++");
		super.onPageFinished(view, url);
	}
}
