package com.raltetix.rs.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltetix.rs.connect.binder.ServiceBinder;

/**
 * On a locale change, resends the owner's buffer. Nothing is sent when getBuffer returns null.
 * owner must be set before registering.
 */
class LocaleChangedReceiver extends BroadcastReceiver {
	SystemSettings owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
			byte[] buf = this.owner.getBuffer();
			if (buf != null)
				ServiceBinder.getInstance(this.owner.context.getApplicationContext()).channel
						.send(231, 216, buf, buf.length);
		}
	}
}
