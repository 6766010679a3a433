package com.raltetix.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltetix.rs.callback.MessageListener;
import com.raltetix.rs.callback.ResultSender;
import com.raltetix.rs.channel.DataChannel;
import com.raltetix.rs.channel.DelayedSendTask;
import com.raltetix.rs.channel.EngineState;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.ftp.FtpPacket;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.DebugUtils;
import com.raltetix.rs.util.RemoteLog;

import java.util.Timer;

public final class SrnCaller {
	private PacketChannel channel;
	Timer timer;
	private ResultSender errorListener;
	private MessageListener connectionInfo;
	private Context context;

	public SrnCaller(Context context, PacketChannel channel) {
		this.context = context;
		this.channel = channel;
	}

	/**
	 * Synchronized so one packet's header and body never interleave with another's. The header is
	 * the payload size followed by a zero int. It returns -1 without a channel and 1 otherwise,
	 * even if the write fails.
	 */
	private synchronized int sendPacket(byte[] data, int dataSize) {
		if (channel == null)
			return -1;

		byte[] packetData = new byte[8];
		System.arraycopy(ByteUtils.intToBytes(dataSize), 0, packetData, 0, 4);
		System.arraycopy(ByteUtils.intToBytes(0), 0, packetData, 4, 4);
		channel.write(packetData, 8);
		channel.write(data, dataSize);

		return 1;
	}

	public final void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Type byte 3 closes the session, and the timer is cancelled before it is sent.
		byte[] byemsg = { 3 };
		sendPacket(byemsg, 1);

		channel.close();
		channel = null;
	}

	public final void handleResponse(byte[] data) {
		int pos = 0;
		// The code is a little-endian int in the first four bytes, like every int on this channel.
		// The whole buffer, code included, is queued, though the logged size leaves those bytes out.
		int code = ByteUtils.readIntLEAt(data, pos);
		pos += 0x4;

		RemoteLog.info("SrnCaller", "rsperm.code : " + code);

		boolean handled = true;
		switch (code) {

		case 7: {
			RemoteLog.info("SrnCaller", String.format("ftp-channel data: %dByte", (data.length - pos)));
			FtpPacket packet = new FtpPacket(data, EngineState.sequence);
			// The packet is queued under the current sequence, and the sequence advances only
			// after processing.
			EngineState.pendingPackets.put(String.valueOf(EngineState.sequence), packet);

			EngineState state = ServiceBinder.getInstance(null).state;
			EngineState.processQueue();
			EngineState.sequence++;

			break;
		}

		case 4:
			RemoteLog.warn("SrnCaller", new StringBuilder(String.valueOf(DebugUtils.getCallerLocation()))
					.append(String.format("data-channel data: %dByte", data.length - pos)).toString());
			DelayedSendTask task = new DelayedSendTask(data, DataChannel.sequence);
			DataChannel.pendingTasks.put(String.valueOf(DataChannel.sequence), task);

			DataChannel channel = ServiceBinder.getInstance(null).channel;
			DataChannel.processQueue();
			DataChannel.sequence++;

			break;

		default:
			handled = false;
			break;
		}

		// Any other code goes to errorListener.
		if (handled == false && errorListener != null) {
			errorListener.send(connectionInfo, code);
		}

		return;
	}

	public final boolean sendRequestId(int id) {
		byte[] data = new byte[16];
		int pos = 0;

		// Type 1 is followed by id and -81 as little-endian ints, so 9 of the 16 bytes are sent.
		data[pos++] = 1;
		pos = ByteUtils.writeIntLE(id, data, pos);
		pos = ByteUtils.writeIntLE(-81, data, pos);

		return sendPacket(data, pos) > 0;
	}

	public final boolean sendPermissionEnable(boolean enable) {
		RemoteLog.debug("SrnCaller", "perm enable update: " + enable);

		byte[] val = new byte[8];
		int pos = 0;

		// Type 9 is followed by 1 or 0 as a little-endian int, so 5 bytes are sent.
		val[pos++] = 9;
		pos = ByteUtils.writeIntLE((enable == true) ? 1 : 0, val, pos);

		return sendPacket(val, pos) > 0;
	}

	public final boolean sendCommand(byte[] commandData, int size) {
		// This overwrites byte 0 of the caller's array, so the payload must start at index 1.
		commandData[0] = 0;
		return sendPacket(commandData, size) > 0;
	}

	public final int getNetworkType() {
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		if (networkInfo == null) {
			return -1;
		} else {
			String connType = networkInfo.getTypeName();

			// Any non-WIFI network, mobile included, gives 3, and no active network gives -1.
			if (connType.equals("WIFI")) {
				return 11;
			} else {
				return 3;
			}
		}

	}

	public final int getNetworkCode(byte[] data) {
		return -1;
	}

	public final boolean sendExtendedCommand(byte[] commandData, int size) {
		commandData[0] = 12;
		return sendPacket(commandData, size) > 0;
	}
}
