/*
 * Routes clicks from the three header buttons of ServiceResultListActivity by view id. The back
 * button finishes the activity, and the menu and settings buttons each start a new activity from
 * the activity's mCon context. Clicks from any other view id fall through the switch and are
 * ignored.
 */
package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;

class ButtonClickListener implements OnClickListener {
	final ServiceResultListActivity activity;

	ButtonClickListener(ServiceResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回到上一界面
		case R.id.btn_head_back_sub:
			// Ends only this screen; stepping back through the web view's own history is done
			// separately in the activity's dispatchKeyEvent.
			activity.finish();
			break; // 菜单按钮
		// 进入 主目录界面
		case R.id.btn_head_menu:
			Intent mainMenu = new Intent(activity.mCon, MainMenuActivity.class);
			activity.startActivity(mainMenu);
			break; // 进入 设置界面
		case R.id.btn_head_menusetting:
			Intent set = new Intent(activity.mCon, SettingActivity.class);
			activity.startActivity(set);
			break;
		}
	}
}
