package com.raltetix.rs.engine.packet;

import android.graphics.Paint;

/**
 * Holds a rectangle with short coordinates and the Paint used to draw it. All fields are public
 * and may be changed after construction.
 */
public final class GlyphCell {

    public short left = 0;
    public short top = 0;
    public short right = 0;
    public short bottom = 0;
    public Paint paint = null;

    public GlyphCell(short left, short top, short right, short bottom, Paint paint) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.paint = paint;
    }
}
