/*
 * Routes taps on the three title-bar buttons by view id. Back finishes the activity, menu opens
 * the main menu screen, and setting opens the settings screen. Any other id does nothing. Intents
 * are built from the activity's mCon, which is set in onCreate.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.content.Intent;
import android.view.View;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;

class TopBarClickListener implements View.OnClickListener {
		final ServiceMapActivity activity;
		TopBarClickListener(ServiceMapActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back_new_2:// 返回按钮，点击后返回上一次页面
				activity.finish();
				break;
			case R.id.btn_menu_new_2:// 菜单按钮，点击后返回主界面
				Intent intentMain = new Intent(this.activity.mCon,
						MainMenuActivity.class);
				// This activity is not finished here, so it stays on the back stack under the main
				// menu.
				activity.startActivity(intentMain);
				break;
			case R.id.setting_2:// 设置按钮，点击后进入设置界面
				Intent intentSetting = new Intent(this.activity.mCon,
						SettingActivity.class);
				activity.startActivity(intentSetting);
				break;
			}
		}

	}
