/*
 * Same 8-byte layout as LengthHeader: original length at bytes 0 to 3 and compressed length at 4
 * to 7, written by writeTo at the given offset.
 */
package com.raltetix.rs.compress;

import com.raltetix.rs.engine.packet.PacketWritable;
import com.raltetix.rs.util.ByteUtils;

public final class PayloadHeader implements PacketWritable {
    public int originalLength; // 0:4
    public int compressedLength; // 4:4

    @Override
    public final int size() {
        return 8;
    }

    @Override
    public final void writeTo(byte[] dest, int offset) {
        System.arraycopy(ByteUtils.intToBytes(originalLength), 0, dest, offset, bytesPerInt);
        System.arraycopy(ByteUtils.intToBytes(compressedLength), 0, dest, offset + bytesPerInt, bytesPerInt);
    }

    private final static int bytesPerInt = 4;
}
