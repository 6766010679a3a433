package com.raltetix.rs.engine.packet;

import com.raltetix.rs.util.ByteUtils;

public final class CommandPacket implements PacketWritable {

    public int command;
    public int argument;

    @Override
    public final int size() {
        return 5;
    }

    @Override
    public final void writeTo(byte[] buf, int pos) {
        // Only the low byte of command is written, so 300 goes out as 44.
        buf[pos++] = (byte)this.command;
        System.arraycopy(ByteUtils.intToBytes(this.argument), 0, buf, pos, 4);
    }

    public final void reset() {
        this.command = 0;
        this.argument = 0;
    }

    public final void readFrom(byte[] buf, int pos) {
        this.command = buf[pos++];
        // Masking makes the signed byte unsigned, so 0xF0 reads back as 240 rather than -16.
        this.command &= 0xFF;
        this.argument = ByteUtils.readIntLEAt(buf, pos);
    }
}
