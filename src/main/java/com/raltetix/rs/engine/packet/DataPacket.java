package com.raltetix.rs.engine.packet;

import com.raltetix.rs.util.ByteUtils;

/**
 * Layout: the type byte, then the four-byte id, then the payload. A null payload writes only the
 * 5-byte header. reserved is not written.
 */
public final class DataPacket implements PacketWritable {

    public byte type;
    public int id;
    public int reserved;
    public byte[] payload;

    @Override
    public final int size() {
        return 5 + (payload != null ? payload.length : 0);
    }

    @Override
    public final void writeTo(byte[] buf, int pos) {
        buf[pos++] = this.type;
        System.arraycopy(ByteUtils.intToBytes(this.id), 0, buf, pos, 4);
        pos += 4;
        if (this.payload != null) {
            System.arraycopy(this.payload, 0, buf, pos, this.payload.length);
        }
    }
}
