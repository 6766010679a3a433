/*
 * Handles messages for a SignalStrengthMonitor. Message 200 refreshes the monitor's static Wi-Fi
 * and cell signal values, and the cell value is the phone receiver's dBm reading converted by
 * toSignalPercent. Other message codes are ignored.
 */
package com.raltetix.rs.function;

import android.os.Handler;
import android.os.Message;

final class SignalMessageHandler extends Handler {
    final SignalStrengthMonitor monitor;
    
    public SignalMessageHandler(final SignalStrengthMonitor monitor) {
        this.monitor = monitor;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 200: {
                SignalStrengthMonitor.wifiSignal = this.monitor.getWifiSignalLevel();
                SignalStrengthMonitor.cellSignal = SignalStrengthMonitor.toSignalPercent(SignalStrengthMonitor.phoneReceiver.getSignalStrengthDbm());
                break;
            }
        }
    }
}
