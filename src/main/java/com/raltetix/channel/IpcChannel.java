package com.raltetix.channel;

import com.raltetix.rs.util.RemoteLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class IpcChannel {
	private InputStream input;
	private OutputStream output;
	private Socket socket;

	public IpcChannel(Socket socket) throws IOException {
		this.socket = socket;
		this.input = socket.getInputStream();
		this.output = socket.getOutputStream();
	}

	/**
	 * An IOException from one close skips the later closes and leaves those fields set.
	 */
	public final void close() {
		try {
			if (input != null) {
				input.close();
				input = null;
			}

			if (output != null) {
				output.close();
				output = null;
			}

			if (socket != null) {
				socket.close();
				socket = null;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void write(byte[] data, int dataSize) {
		try {
			// Failures, including a missing stream, are logged and swallowed, so callers never see
			// them.
			this.output.write(data, 0, dataSize);
			this.output.flush();
		} catch (Exception e) {
			RemoteLog.error("RSSocket", "IPCChannel Write Exception");
			e.printStackTrace();
		}
	}
}
