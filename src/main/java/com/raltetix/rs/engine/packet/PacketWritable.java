package com.raltetix.rs.engine.packet;

public interface PacketWritable {

    /**
     * Writes exactly size() bytes starting at pos. The caller must leave that much room in buf.
     */
    void writeTo(byte[] buf, int pos);

    int size();
}
