package control;

import java.util.zip.Inflater;

/**
 * java.util.zip.Inflater; a nonzero byte selects raw inflate (no zlib wrapper), as in DeflaterEx.
 */
public final class InflaterEx extends Inflater {
	public InflaterEx() {
		super();
	}

	public InflaterEx(byte nowrap) {
		super(nowrap != 0);
	}
}
