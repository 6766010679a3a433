/*
 * Shows a modal loading message sized to the screen and returns it. Neither the back key nor an
 * outside touch dismisses it, so the caller must keep the returned dialog and pass it to
 * closeDialog when the work ends.
 */
package com.samsung.sdsc.sdg.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;

public class ShowLoadingDialog {
	/**
	 * 关闭对话框
	 */
	public static void closeDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 显示加载数据的对话框
	 */
	public static Dialog showDialog(String string, Activity activity) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.sj_layout_progressbar, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.ShowProgressBarUtil);
		tvTitle.setText(string);
		final Dialog dialog = new Dialog(activity, R.style.sgd_dialog);
		dialog.setContentView(v);
		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Taller screens get a smaller share: 1920 gives 230 pixels, while 800 gives 160.
		if(d.getHeight() >1200) {
			p.height = (int) (d.getHeight() * 0.12); // 高度设置为屏幕的0.12
		} else {
			p.height = (int) (d.getHeight() * 0.2); // 高度设置为屏幕的0.2
		}
		// Width is 80% on every screen, for example 864 for 1080.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		
		dialogWindow.setAttributes(p); // 设置生效
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		System.out.println("ShowLoadingDialog");
		return dialog;
	}
}
