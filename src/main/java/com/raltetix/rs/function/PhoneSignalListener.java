/*
 * Receives telephony callbacks and stores the latest service state and signal strength in fields
 * of the SignalStrengthMonitor it was built with, so the monitor can read them later. Call-state
 * changes are ignored.
 */
package com.raltetix.rs.function;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

final class PhoneSignalListener extends PhoneStateListener {
	final SignalStrengthMonitor monitor;

	PhoneSignalListener(final SignalStrengthMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	@Override
	public final void onCallStateChanged(final int n, final String s) {
	}

	@Override
	public final void onServiceStateChanged(final ServiceState serviceState) {
		this.monitor.serviceState = serviceState;
	}

	@Override
	public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
		this.monitor.signalStrength = signalStrength;

		final float cdmaDbm = signalStrength.getCdmaDbm();
		final float cdmaEcio = signalStrength.getCdmaEcio();
		final int round = Math.round((cdmaDbm + 113.0f) / 2.0f);
		final int round2 = Math.round((113.0f + cdmaEcio) / 2.0f);

		// Asks the monitor for its cell signal label after each strength update; the returned
		// value is discarded here.
		this.monitor.getCellSignalLabel();
	}

}
