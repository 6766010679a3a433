package com.raltetix.rs.sysinfo;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.raltetix.rs.util.RemoteLog;

final class SystemInfoPhoneListener extends PhoneStateListener {

	final SystemInfo sysInfo;
	
	SystemInfoPhoneListener(SystemInfo sysInfo){
		this.sysInfo = sysInfo;
	}
	
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		RemoteLog.info("SystemInfo", "onCallStateChanged");
		sysInfo.networkMode = state;
		if( sysInfo.isCdmaNetwork() )
			sysInfo.lastSignal = sysInfo.getSignalStrength();
	}
	
	@Override
	public final void onServiceStateChanged(ServiceState serviceState) {
		RemoteLog.info("SystemInfo", "onServiceStateChanged");
		sysInfo.serviceState = serviceState;
		sysInfo.lastSignal = sysInfo.getSignalStrength();
	}

	@Override
	public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
		RemoteLog.info("SystemInfo", "onSignalStrengthsChanged");
		sysInfo.signalStrength = signalStrength;
		sysInfo.lastSignal = sysInfo.getSignalStrength();
	}
	
}
