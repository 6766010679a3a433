/*
 * Stand-in for Android's hidden com.android.internal.telephony.PhoneStateIntentReceiver, which the
 * SDK 35 platform no longer has (SignalStrengthMonitor uses it). Only the members that caller uses:
 * it listens through TelephonyManager and posts the requested message to the caller's handler on
 * each signal-strength or service-state change.
 */
package com.android.internal.telephony;

import android.content.Context;
import android.os.Handler;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;

public class PhoneStateIntentReceiver {
	private final TelephonyManager telephony;
	private final Handler handler;
	private int signalWhat = -1;
	private int serviceWhat = -1;
	private int dbm = Integer.MAX_VALUE;

	private final PhoneStateListener listener = new PhoneStateListener() {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			List<CellSignalStrength> cells = signalStrength.getCellSignalStrengths();
			dbm = cells.isEmpty() ? Integer.MAX_VALUE : cells.get(0).getDbm();
			if (signalWhat >= 0) {
				handler.sendEmptyMessage(signalWhat);
			}
		}

		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			if (serviceWhat >= 0) {
				handler.sendEmptyMessage(serviceWhat);
			}
		}
	};

	public PhoneStateIntentReceiver(Context context, Handler handler) {
		this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		this.handler = handler;
	}

	public void notifySignalStrength(int eventWhat) {
		this.signalWhat = eventWhat;
	}

	public void notifyServiceState(int eventWhat) {
		this.serviceWhat = eventWhat;
	}

	public void registerIntent() {
		this.telephony.listen(this.listener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
	}

	public void unregisterIntent() {
		this.telephony.listen(this.listener, PhoneStateListener.LISTEN_NONE);
	}

	/** The last signal strength in dBm; Integer.MAX_VALUE while none is known. */
	public int getSignalStrengthDbm() {
		return this.dbm;
	}
}
