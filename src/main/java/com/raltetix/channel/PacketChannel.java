package com.raltetix.channel;

public final class PacketChannel {

	private boolean closed;
	private IpcChannel channel;

	public PacketChannel(IpcChannel channel) {
		this.channel = channel;
	}

	public final void close() {
		if (channel != null) {
			channel.close();
		}

		// The flag is set even with no channel, and write does not consult it.
		closed = true;
	}

	public final void write(byte[] data, int dataSize) {
		channel.write(data, dataSize);
	}

}
