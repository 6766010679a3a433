package com.raltetix.rs.engine.packet;

import com.raltetix.rs.util.ByteUtils;

public final class LargeDataPacket implements PacketWritable {

	public byte type;
	public int id;
	public byte[] payload = null;
	/**
	 * The 204800-byte payload is allocated up front, so size() is 204805 unless payload is
	 * replaced. The target buffer must hold that many bytes from pos.
	 */
	public LargeDataPacket() {
		this.payload = new byte[1024 * 200];
	}
	
	public final int size() {
        return 5 + (this.payload != null ? this.payload.length : 0);
    }


	public final void writeTo(byte[] buf, int pos) {
        buf[pos++] = this.type;
        System.arraycopy(ByteUtils.intToBytes(this.id), 0, buf, pos, 4);
        pos += 4;
        if (this.payload != null) {
            System.arraycopy(this.payload, 0, buf, pos, this.payload.length);
        }
    }
}
