package com.samsung.sdsc.sdg.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;

/**
 * 自定义提示框（标题、内容、确定/取消两个按钮）
 */
public class CustomGpsDialog extends Dialog {

	public CustomGpsDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/** 按钮点击时以BUTTON_POSITIVE / BUTTON_NEGATIVE回调监听 */
		public CustomGpsDialog create() {
			final CustomGpsDialog dialog = new CustomGpsDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_checknet, null);
			((TextView) layout.findViewById(R.id.checkNetTitle)).setText(title);
			((TextView) layout.findViewById(R.id.msg)).setText(message);
			Button positive = (Button) layout.findViewById(R.id.positivBtn);
			Button negative = (Button) layout.findViewById(R.id.nagtiveBtn);
			positive.setText(positiveText);
			negative.setText(negativeText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveListener != null) {
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeListener != null) {
						negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});
			dialog.setContentView(layout);
			dialog.setCancelable(false);
			return dialog;
		}
	}
}
