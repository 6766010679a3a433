/*
 * Shows a one-button result dialog after a submission, sized from the screen, with either an image
 * label or a title depending on tag. A message starting with 提交成功 counts as success: the dialog
 * then ignores the back key, and its button also finishes the activity. Other messages can be
 * dismissed either way and leave the activity open.
 */
package com.samsung.sdsc.sdg.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;

/**
 * 提示提交结果信息
 * 
 */
public class ShowHintMessage {
	/**
	 * 关闭对话框
	 * @param dialog 需要被关闭的 对话框
	 */
	public static void closeDialog(Dialog dialog) {
		// Does nothing for a null or hidden dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * 提交结果显示对话框
	 * @param content 显示内容
	 * @param activity 当前Activity
	 * @param tag  true提交成功页面提示 false 提交失败页面提示
	 */
	public static void showDialog(final String content,final Activity activity,boolean tag) {
		// A reply that comes after the user left the screen has no window to show in.
		if (activity.isFinishing()) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.sj_layout_dialog_hint_message, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.popupWindowHintTitle);
		TextView tvContent = (TextView) v.findViewById(R.id.popupWindowHintContent);
		tvContent.setText(content);
		ImageView ivLable = (ImageView) v.findViewById(R.id.sj_popupWindowLable);
	
		
		// true shows the image label and hides the title; false does the reverse.
		if(tag) {
			tvTitle.setVisibility(View.GONE);
			ivLable.setVisibility(View.VISIBLE);
		}else {
			tvTitle.setVisibility(View.VISIBLE);
			ivLable.setVisibility(View.GONE);
		}
		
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
		// The inflated root is sized directly to 40% of screen height and 90% of width, so a
		// 1080x1920 screen gives 972 by 768.
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		layoutParams.height = (int) (d.getHeight() * 0.4);
		layoutParams.width = (int) (d.getWidth() * 0.9);
		v.setLayoutParams(layoutParams);
		ViewGroup.LayoutParams lButton=buttonCanel.getLayoutParams();
		// Button height is taken from screen width, not height: on a 1080-wide screen the button
		// is 151 high and 324 wide.
		lButton.height = (int) (d.getWidth() * 0.14);
		lButton.width = (int) (d.getWidth() * 0.3);
		buttonCanel.setLayoutParams(lButton);

		dialogWindow.setAttributes(p); // 设置生效
		dialog.setCanceledOnTouchOutside(false);
		// content must be non-null here and in the click handler; this prefix test decides both
		// whether the dialog can be cancelled and whether the activity closes.
		if(content.startsWith("提交成功")) {
			dialog.setCancelable(false);
		} else {
			dialog.setCancelable(true);
		}
		
		buttonCanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowHintMessage.closeDialog(dialog);
				if(content.startsWith("提交成功")) {
					activity.finish();
				}
			}

		});

		// Reached only after the isFinishing check has passed and the listener is attached.
		dialog.show();
	}

	
}
