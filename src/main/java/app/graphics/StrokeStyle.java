/*
 * Immutable stroke settings: a width, cap and join codes, and a miter limit.
 * CanvasGraphics.setStroke reads them and scales the width and limit by the x factor.
 */
package app.graphics;

public final class StrokeStyle {
    public final int cap;
    public final int join;
    public final double miterLimit;
    public final double width;

    public StrokeStyle(double width, int cap, int join, double miterLimit, int mask) {
        // Bit 8 of the mask selects the default miter limit.
        if ((mask & 8) != 0) {
            miterLimit = 10.0d;
        }
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;
    }

    public StrokeStyle(double width, int cap, int join, double miterLimit) {
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;
    }
}
