/*
 * Builds a CanvasGraphics on the given canvas and stores it in the inherited graphics field; a
 * null canvas throws first.
 */
package app.graphics;

import android.graphics.Canvas;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds graphics that draw onto a canvas.
 */
public final class CanvasHolder extends GraphicsHolder {
    public CanvasHolder(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.checkParameterIsNotNull(canvas, "canvas");
            throw null;
        }
        graphics = new CanvasGraphics(canvas);
    }
}
