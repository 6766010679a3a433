/*
 * Wraps an InflaterEx. feedInput hands compressed bytes to it, setInputBuffer records the array
 * and length passed to inflate, and inflate calls the inflater with offset 0. A
 * DataFormatException is printed and makes inflate return -1.
 */
package com.raltetix.rs.compress;

import control.InflaterEx;

import java.util.zip.DataFormatException;

public final class DecompressionStream {

	byte[] buffer = null;
	int inputOffset = 0;
	int inputLength = 0;

	InflaterEx inflater = null;

	public DecompressionStream() {
		inflater = new InflaterEx();
	}

	/**
	 * variant is ignored; the InflaterEx is always built with 0.
	 */
	public DecompressionStream(byte variant) {
		inflater = new InflaterEx((byte) 0);
	}

	public final int inflate() {
		int result = -1;

		try {
			result = inflater.inflate(buffer, inputOffset, inputLength);
		} catch (DataFormatException e) {
			System.err.println("Caught a DataFormatException, reason: "
					+ e.getMessage());
		}

		return result;
	}

	public final void setInputBuffer(byte[] data, int length) {
		buffer = data;
		inputOffset = 0;
		inputLength = length;
	}

	public final void feedInput(byte[] data, int offset, int length) {
		inflater.setInput(data, offset, length);
	}

}
