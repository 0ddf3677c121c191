package app.graphics;

import android.graphics.Canvas;

import r.t.c.i;

/**
 * Holds graphics that draw onto a canvas.
 */
public final class CanvasHolder extends GraphicsHolder {
    public CanvasHolder(Canvas canvas) {
        if (canvas == null) {
            i.a("canvas");
            throw null;
        }
        // Each holder gets its own CanvasGraphics with scale 1, the default colour and 10-point
        // Serif.
        graphics = new CanvasGraphics(canvas);
    }
}
