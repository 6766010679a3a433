package control;

import java.util.zip.Deflater;

/**
 * java.util.zip.Deflater taking the whole input at once: setInput also finishes it, so one deflate
 * call compresses it all. A nonzero byte selects raw deflate (no zlib wrapper).
 */
public final class DeflaterEx extends Deflater {
	public DeflaterEx(byte nowrap) {
		super(DEFAULT_COMPRESSION, nowrap != 0);
	}

	public void setInput(byte[] input, int length) {
		setInput(input, 0, length);
		finish();
	}
}
