package com.raltetix.rs.channel;

import android.content.Context;
import android.os.Bundle;

import com.raltetix.channel.IpcChannel;
import com.raltetix.channel.PacketChannel;
import com.raltetix.channel.SrnCaller;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The RS command channel, a TCP connection to the relay's vhub (GATE100M VhubIP:VhubPort) carrying
 * SrnCaller's frames: [body length int LE][0 int LE] and the body. A command body is [0][type int
 * LE][sub int LE] and its data. A received body starts with its code (int LE): 4 data-channel data,
 * queued here as DelayedSendTasks, 7 file-transfer data for EngineState.
 */
public final class DataChannel implements Runnable {
	public static int sequence = 0;
	public static final Map<String, DelayedSendTask> pendingTasks = new LinkedHashMap<String, DelayedSendTask>();
	/** Set while connected. */
	public volatile SrnCaller caller;
	private Context context;
	private String host;
	private int port;
	private Runnable connected;

	/** Connects on a thread of its own, which runs connected, then reads the relay's frames until the connection ends. */
	public void open(Context context, String host, int port, Runnable connected) {
		this.context = context;
		this.host = host;
		this.port = port;
		this.connected = connected;
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			Socket socket = new Socket(this.host, this.port);
			this.caller = new SrnCaller(this.context, new PacketChannel(new IpcChannel(socket)));
			this.connected.run();
			DataInputStream input = new DataInputStream(socket.getInputStream());
			byte[] header = new byte[8];
			while (true) {
				input.readFully(header);
				byte[] body = new byte[ByteUtils.readIntLE(header)];
				input.readFully(body);
				this.caller.handleResponse(body);
			}
		} catch (IOException e) {
			RemoteLog.error("DataChannel", String.valueOf(e.getMessage()));
			this.caller = null;
		}
	}

	public boolean send(int type, int sub) {
		return send(type, sub, null, 0);
	}

	/** False when the channel is not connected. */
	public boolean send(int type, int sub, byte[] data, int length) {
		SrnCaller srn = this.caller;
		if (srn == null) {
			return false;
		}
		byte[] body = new byte[9 + length];
		ByteUtils.writeIntLE(type, body, 1);
		ByteUtils.writeIntLE(sub, body, 5);
		if (length > 0) {
			System.arraycopy(data, 0, body, 9, length);
		}
		return srn.sendCommand(body, body.length);
	}

	/** A screen started afresh (no saved state) starts with an empty receive queue. */
	public void restoreState(Bundle savedState) {
		if (savedState == null) {
			pendingTasks.clear();
			sequence = 0;
		}
	}

	/** Runs the queued chunks in the order they arrived. */
	public static synchronized void processQueue() {
		for (DelayedSendTask task : pendingTasks.values()) {
			task.run();
		}
		pendingTasks.clear();
	}

	/** Says goodbye (3) and closes the connection, which ends the reading thread. */
	public void close() {
		SrnCaller srn = this.caller;
		this.caller = null;
		if (srn != null) {
			srn.stop();
		}
	}
}
