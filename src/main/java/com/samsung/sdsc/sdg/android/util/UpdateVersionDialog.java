package com.samsung.sdsc.sdg.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;

/**
 * 版本更新提示框：确定后打开新版本下载地址
 */
public class UpdateVersionDialog {

	public static Dialog showDialog(String message, final Activity activity, final String apppath, String state) {
		View view = activity.getLayoutInflater().inflate(R.layout.updateversiondialog, null);
		((TextView) view.findViewById(R.id.update_msg)).setText(message);
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.update_title)
				.setView(view)
				.setPositiveButton(R.string.update_button_sure_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apppath)));
					}
				})
				.setNegativeButton(R.string.update_button_cancel_text, null)
				.create();
		dialog.show();
		return dialog;
	}
}
