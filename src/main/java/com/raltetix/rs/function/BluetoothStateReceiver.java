package com.raltetix.rs.function;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.util.ByteUtils;

/**
 * Reports Bluetooth on/off to the channel and ignores the turning-on/off states. owner must be set
 * before this receiver is registered.
 */
class BluetoothStateReceiver extends BroadcastReceiver {
	SystemSettings owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			int state = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			if ((state == BluetoothAdapter.STATE_ON)
					|| (state == BluetoothAdapter.STATE_OFF)) {
				// Payload is 3 bytes: a 2-byte code from shortToBytes, then 1 for on or 0 for off.
				byte[] buf = new byte[3];
				System.arraycopy(ByteUtils.shortToBytes((short)130),
						0, buf, 0, 2);
				buf[2] = (byte)(state == BluetoothAdapter.STATE_ON ? 1 : 0);
				ServiceBinder.getInstance(this.owner.context).channel.send(231,
						216, buf, buf.length);
			}
		}
	}
}
