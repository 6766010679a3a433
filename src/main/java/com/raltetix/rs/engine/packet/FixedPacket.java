package com.raltetix.rs.engine.packet;

import com.raltetix.rs.util.ByteUtils;

/**
 * Fixed 10-byte frame header: type in bytes 0-1, msgSize (payload length) in 2-3, value as an int
 * in 4-7, and param in 8-9.
 */
public final class FixedPacket implements PacketWritable
{
    public int type;
    public int msgSize;
    public int value;
    public int param;

    @Override
    public final int size() {
        return 10;
    }

    @Override
    public final void writeTo(byte[] buf, int pos) {
        // The short fields keep only their low 16 bits, so 70000 is written as 4464.
        System.arraycopy(ByteUtils.shortToBytes((short)this.type), 0, buf, pos, 2);
        pos += 2;
        System.arraycopy(ByteUtils.shortToBytes((short)this.msgSize), 0, buf, pos, 2);
        pos += 2;
        System.arraycopy(ByteUtils.intToBytes(this.value), 0, buf, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtils.shortToBytes((short)this.param), 0, buf, pos, 2);
    }
}
