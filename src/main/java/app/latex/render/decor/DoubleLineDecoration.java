/*
 * Draws two parallel horizontal lines under a text span with the caller's paint, after setting
 * that paint's stroke width to lineWidth.
 */
package app.latex.render.decor;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;

import android.util.TypedValue;
import text.format.template.config.RenderConfig.ConfigHolder;

public final class DoubleLineDecoration extends Decoration {
    public float lineGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, ConfigHolder.getContext().getResources().getDisplayMetrics()) + 0.0f;
    public float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, ConfigHolder.getContext().getResources().getDisplayMetrics()) + 0.0f;

    @Override
    public void draw(Canvas canvas, float x, int top, float width, String text, Paint p) {
        if (canvas == null) {
            Intrinsics.checkParameterIsNotNull(canvas, "canvas");
            throw null;
        }
        if (text == null) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            throw null;
        }
        if (p == null) {
            Intrinsics.checkParameterIsNotNull(p, "p");
            throw null;
        }
        p.setStrokeWidth(this.lineWidth);
        // The first line's top edge lands on top + baseOffset and the second sits lineGap lower.
        // With lineWidth 1.5dp and lineGap 2dp the centres are 0.75dp and 2.75dp below that edge,
        // leaving 0.5dp clear between the strokes.
        float lineY = top + this.baseOffset + (this.lineWidth / 2.0f);
        canvas.drawLine(x, lineY, x + width, lineY, p);
        canvas.drawLine(x, lineY + this.lineGap, x + width, lineY + this.lineGap, p);
    }
}
