/*
 * Packs data as an 8-byte LengthHeader followed by the deflated bytes, and unpacks that form.
 * compress reuses two buffers held by the instance and grows them for large input, so calls on one
 * instance share them. decompress is static and checks the header lengths before it allocates,
 * returning null for any short, empty or inconsistent packet.
 */
package com.raltetix.rs.compress;

import com.raltetix.rs.util.ByteUtils;

import control.DeflaterEx;

import java.util.Arrays;

public final class PacketCodec {
    /**
     * Room for 12288 deflated bytes; packetBuffer is 8 bytes longer so it can also hold the
     * header.
     */
    private byte[] compressBuffer = new byte[12288];
    private byte[] packetBuffer = new byte[12296];
    private LengthHeader header = new LengthHeader();

    /**
     * Returns null for null input, under 8 bytes, a zero length, lengths that do not fit the data,
     * or an inflated size that differs from the header.
     */
    public static byte[] decompress(byte[] data) {
        if (data == null || data.length < 8) {
            return null;
        }
        LengthHeader header = new LengthHeader();
        readHeader(data, header);
        if (header.compressedLength == 0) {
            return null;
        } else {
            if (header.originalLength == 0) {
                return null;
            } else {
                // Deflate gives at most 1032 bytes per compressed byte, so a longer claimed length is not allocated.
                if (header.compressedLength != Integer.MAX_VALUE && header.originalLength != Integer.MAX_VALUE
                        && header.compressedLength > 0 && header.originalLength > 0
                        && header.compressedLength <= data.length - 8
                        && header.originalLength / 1032 <= header.compressedLength) {
                    byte[] output = new byte[header.originalLength];
                    byte[] input = new byte[header.compressedLength];
                    System.arraycopy(data, 8, input, 0, input.length);
                    DecompressionStream stream = new DecompressionStream((byte) 0);

                    try {
                        stream.setInputBuffer(output, header.originalLength);
                        stream.feedInput(input, 0, header.compressedLength);
                        if (stream.inflate() != header.originalLength) {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                    return output;
                } else {
                    return null;
                }
            }
        }
    }

    public final byte[] compress(byte[] data) {
        int size = data.length;
        // Worst-case size of the deflate output. For 12288 input bytes: 12288 + 3 + 0 + 0 + 13 =
        // 12304, which exceeds 12288, so the buffers grow to 12304 and 12312.
        int bound = size + (size >> 12) + (size >> 14) + (size >> 25) + 13;
        if(compressBuffer.length < bound) {
            compressBuffer = new byte[bound];
            packetBuffer = new byte[bound + 8];
        }

        DeflaterEx deflater = new DeflaterEx((byte) 0);
        deflater.setInput(data, size);
        // Zeroes both reused buffers so nothing from an earlier call stays in them.
        Arrays.fill(compressBuffer, (byte)0);
        Arrays.fill(packetBuffer, (byte)0);
        size = deflater.deflate(compressBuffer);
        this.header.originalLength = data.length;
        this.header.compressedLength = size;
        this.header.writeTo(packetBuffer, 0);
        size = this.header.size();
        System.arraycopy(this.compressBuffer, 0, this.packetBuffer, size, this.header.compressedLength);
        // The result is exactly header plus compressed bytes, so the oversized reusable buffer is
        // never returned.
        data = new byte[this.header.compressedLength + this.header.size()];
        System.arraycopy(this.packetBuffer, 0, data, 0, data.length);
        return data;
    }

    private static void readHeader(byte[] data, LengthHeader result) {
        byte[] headerBytes = new byte[8];
        // Copies the first 8 bytes, then reads the original length at 0 and the compressed length
        // at 4; callers must pass at least 8 bytes.
        System.arraycopy(data, 0, headerBytes, 0, 8);
        result.originalLength = ByteUtils.readIntLEAt(headerBytes, 0);
        result.compressedLength = ByteUtils.readIntLEAt(headerBytes, 4);
    }
}
