/*
 * Draws one string in a Font onto a CanvasGraphics. Each draw first resets the element's own Paint
 * from the font: typeface, font size as text size, and fill style. It then scales that size by the
 * smaller of the current scale factors, copies the color from the graphics' strokePaint, and draws
 * at the scaled point. Any other Graphics implementation is ignored without an error.
 */
package app.font;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.CanvasGraphics;
import app.graphics.Graphics;

import kotlin.jvm.internal.Intrinsics;

public final class TextElement {
    public final Font font;
    public final Paint paint;
    public final String text;

    /**
     * This must run before every draw, because draw overwrites the text size with a scaled value.
     * Without the reset, repeated draws would compound: size 10 at scale 2 gives 20, then 40 on
     * the next draw.
     */
    public final void applyFont() {
        Paint paint = this.paint;
        paint.setTypeface(this.font.typeface);
        paint.setTextSize(this.font.style);
        paint.setStyle(Paint.Style.FILL);
    }

    public TextElement(String text, Font font) {
        if (text == null) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            throw null;
        }
        if (font == null) {
            Intrinsics.checkParameterIsNotNull(font, "font");
            throw null;
        }
        this.text = text;
        this.font = font;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
    }

    public final void draw(Graphics graphics, int x, int y) {
        if (graphics == null) {
            Intrinsics.checkParameterIsNotNull(graphics, "graphics");
            throw null;
        } else if (graphics instanceof CanvasGraphics) {
            applyFont();
            CanvasGraphics canvasGraphics = (CanvasGraphics) graphics;
            String text = this.text;
            Paint paint = this.paint;
            if (text == null) {
                Intrinsics.checkParameterIsNotNull(text, "text");
                throw null;
            } else if (paint == null) {
                Intrinsics.checkParameterIsNotNull(paint, "paint");
                throw null;
            } else {
                // The smaller of the x and y factors is used so glyphs are not stretched; for
                // example, scales 2 and 3 with font size 10 give text size 20.
                paint.setTextSize(canvasGraphics.transform.scaleUniform(paint.getTextSize()));
                paint.setColor(canvasGraphics.strokePaint.getColor());
                Canvas canvas = canvasGraphics.canvas;
                if (canvas != null) {
                    // Each coordinate is multiplied by its own axis factor, and y is the text
                    // baseline. A CanvasGraphics built without a canvas throws here.
                    canvas.drawText(text, canvasGraphics.transform.scaleX((float) x), canvasGraphics.transform.scaleY((float) y), paint);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }
}
