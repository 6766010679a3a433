package com.raltetix.rs.engine.packet;

import com.raltetix.rs.util.ByteUtils;

/**
 * A new instance has code 2 and value 0. It is written as the code byte followed by the four-byte
 * value, 5 bytes in all.
 */
public final class ControlPacket implements PacketWritable {

    public byte code;
    public int value;
    
    public ControlPacket() {
        this.value = 0;
        this.code = 2;
    }

    @Override
    public final int size() {
        return 5;
    }

    @Override
    public final void writeTo(byte[] buf, int pos) {
		System.arraycopy(new byte[] {code}, 0, buf, pos, 1);
        pos += 1;
        System.arraycopy(ByteUtils.intToBytes(this.value), 0, buf, pos, 4);
    }
}
