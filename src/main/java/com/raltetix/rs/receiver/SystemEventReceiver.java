package com.raltetix.rs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.function.OperationRecord;

/**
 * The manifest's receiver for system events, each handled off the receiving call: a locale change
 * resets the overlay text, screen off and unlock turn the viewer's remote input off and on, and
 * an app installed or removed is recorded for the viewer.
 */
public class SystemEventReceiver extends BroadcastReceiver {
	Handler localeHandler;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
			this.localeHandler = new LocaleHandler(this);
			new Thread(new MessageRunnable(this)).start();
		} else if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
			new StateUpdateTask(this, Intent.ACTION_USER_PRESENT.equals(action)).start();
		} else {
			new EventDispatchTask(this, context, intent).start();
		}
	}

	static void eventDispatch(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			OperationRecord.getInstance().recordAppEvent(Intent.ACTION_PACKAGE_ADDED.equals(action) ? 17 : 18,
					intent.getData().getSchemeSpecificPart());
		}
	}

	static void updateRemoteInputState(boolean enabled) {
		if (ServiceBinder.sessionOpen) {
			ServiceBinder.getInstance(null).sendFlag(enabled);
		}
	}
}
