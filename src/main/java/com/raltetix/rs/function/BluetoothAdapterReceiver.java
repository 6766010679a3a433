package com.raltetix.rs.function;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.util.ByteUtils;

/**
 * Sends the same 3-byte on/off layout as BluetoothStateReceiver, but with 2100 in the first two
 * bytes. owner must be set before registering.
 */
class BluetoothAdapterReceiver extends BroadcastReceiver {
	SystemSettings owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction()
				.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {// 블루투스 상태값 변화
			int state = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

			if (state == BluetoothAdapter.STATE_ON
					|| state == BluetoothAdapter.STATE_OFF) { // 블루투스 ON/OFF 상태
																										// 확인

				byte[] byData = new byte[3];
				System.arraycopy(ByteUtils.shortToBytes((short)2100)
						, 0, byData, 0, 2);
				byData[2] = (byte)(state == BluetoothAdapter.STATE_ON ? 1 : 0);

				ServiceBinder.getInstance(this.owner.context).channel
						.send(231, 216, byData, byData.length);
			}
		}
	}
}
