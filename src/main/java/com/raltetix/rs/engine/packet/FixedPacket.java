package com.raltetix.rs.engine.packet;

import com.raltetix.rs.util.ByteUtils;

/**
 * Fixed 10-byte layout: fieldA in bytes 0-1, fieldB in 2-3, fieldC as an int in 4-7, and fieldD in
 * 8-9.
 */
public final class FixedPacket implements PacketWritable
{
    public int fieldA;
    public int fieldB;
    public int fieldC;
    public int fieldD;

    @Override
    public final int size() {
        return 10;
    }

    @Override
    public final void writeTo(byte[] buf, int pos) {
        // The short fields keep only their low 16 bits, so 70000 is written as 4464.
        System.arraycopy(ByteUtils.shortToBytes((short)this.fieldA), 0, buf, pos, 2);
        pos += 2;
        System.arraycopy(ByteUtils.shortToBytes((short)this.fieldB), 0, buf, pos, 2);
        pos += 2;
        System.arraycopy(ByteUtils.intToBytes(this.fieldC), 0, buf, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtils.shortToBytes((short)this.fieldD), 0, buf, pos, 2);
    }
}
