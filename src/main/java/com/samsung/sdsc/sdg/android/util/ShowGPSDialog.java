/*
 * Helps the user turn on location. isGpsOpen reports whether the GPS or the network location
 * provider is enabled. showDialog builds, sizes and shows a prompt with its title hidden and its
 * image label shown; the prompt's open button launches the system location settings. The dialog is
 * returned so the caller can dismiss it later through closeDialog, which both buttons also use.
 */
package com.samsung.sdsc.sdg.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;

/**
 * 用于跳转到系统设置页面开启GPS/WIFI模块
 */
public class ShowGPSDialog {
	public final static  int SHOW_LOCATION_DIALOG=1;
	public final static  int SHOW_OPEN_GPS_DIALOG=2;
	/**
	 * 关闭对话框
	 * @param dialog
	 */
	public static void closeDialog(Dialog dialog) {
		// Does nothing for a null or already dismissed dialog, so it may be called repeatedly or
		// before a dialog exists.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 判断GPS或网络定位是否开启
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isGpsOpen(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		boolean gpsEnabledStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		System.out.println("GPS_status=" + gpsEnabledStatus);

		boolean wiFiEnabledStatus = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		System.out.println("NETWORK_status=" + wiFiEnabledStatus);

		// Either provider is enough: GPS off with network location on still returns true.
		return gpsEnabledStatus || wiFiEnabledStatus;
	}

	/**
	 * 提示用户开启GPS/WIFI的对话框，确认后跳转到系统定位设置页面
	 * 
	 * @param content
	 *            提示用户对话框 显示内容
	 * @param activity
	 *            当前Activity
	 * @return 返回对话框
	 */
	public static Dialog showDialog(final String content, final Activity activity) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.sj_layout_popupwindow_dialog, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.popupWindowTitle);
		TextView tvContent = (TextView) v.findViewById(R.id.popupWindowContent);
		tvContent.setText(content);
		ImageView ivLable = (ImageView) v
				.findViewById(R.id.sj_popupWindowLable);
		tvTitle.setVisibility(View.GONE);
		ivLable.setVisibility(View.VISIBLE);
		Button buttonOpenGps = (Button) v.findViewById(R.id.sj_popupWindowOpenGpsBtn);
		Button buttonCanel = (Button) v.findViewById(R.id.sj_popupWindowCanelBtn);
		final Dialog dialog = new Dialog(activity, R.style.sgd_dialog);
		dialog.setContentView(v);
		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		System.out.println("dm.density=" + dm.density + ",dm.densityDpi="
				+ dm.densityDpi);
		// Height rules are tried in order and the first match wins. A 2560-pixel-high screen only
		// gets larger text and leaves p.height as the window had it. For example, 1920 gives 1920
		// * 0.34 = 652 after truncation, and exactly 1280 takes 0.34 because that test comes
		// before the > 1280 rule.
		if (d.getHeight() == 2560) {
			tvContent.setTextSize(18); // 设置字体大小
		} else if (d.getHeight() == 1280 || d.getHeight() == 1920) {
			p.height = (int) (d.getHeight() * 0.34);
		} else if (dm.densityDpi == 160 && d.getHeight() == 976) {
			p.height = (int) (d.getHeight() * 0.36);
		} else if (dm.densityDpi == 160 && d.getHeight() == 1232) {
			p.height = (int) (d.getHeight() * 0.29);
		} else if ((d.getHeight()) > 1280) {
			p.height = (int) (d.getHeight() * 0.30);
		} else {
			p.height = (int) (d.getHeight() * 0.44);
		}

		// Width follows the same first-match order: 160 dpi screens 600 or 800 wide get 0.8 and
		// 0.6, any screen at least 1600 wide gets 0.6, and others get 0.9, so 1080 becomes 972.
		if (dm.densityDpi == 160 && d.getWidth() == 600) {
			p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		} else if (dm.densityDpi == 160 && d.getWidth() == 800) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else if (d.getWidth() >= 1600) {
			p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		} else {
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		}

		// Changes to p take effect only once written back to the window here.
		dialogWindow.setAttributes(p); // 设置生效
		// Touches outside do not close the prompt, but the back key does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
		buttonOpenGps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// The dialog does not report whether location was turned on; isGpsOpen has to be
				// called again to know.
				activity.startActivity(intent);
				ShowGPSDialog.closeDialog(dialog);
			}

		});

		buttonCanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowGPSDialog.closeDialog(dialog);
			}

		});
		return dialog;
	}
}
