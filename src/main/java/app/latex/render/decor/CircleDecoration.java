/*
 * Draws one filled circle, 2dp in radius, centred beneath the text span it decorates. draw places
 * the circle's top at top plus baseOffset and takes its colour from colorSpan when one is set.
 * Without colorSpan it uses the paint's own colour. Either way it restores the paint's colour
 * afterwards, so later drawing with the same paint is unaffected.
 */
package app.latex.render.decor;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ForegroundColorSpan;

import android.util.TypedValue;
import text.format.template.config.RenderConfig.ConfigHolder;

public final class CircleDecoration extends Decoration {
    public ForegroundColorSpan colorSpan;
    public final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, ConfigHolder.getContext().getResources().getDisplayMetrics());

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
        // Horizontal centre of the span: for x = 100 and width = 40 the circle sits at 120.
        float centerX = (width / 2) + x;
        // Adding the radius puts the circle's top edge, not its centre, at top + baseOffset.
        float centerY = top + this.baseOffset + this.radius;
        int color = p.getColor();
        ForegroundColorSpan foregroundColorSpan = this.colorSpan;
        if (foregroundColorSpan != null) {
            p.setColor(foregroundColorSpan.getForegroundColor());
        }
        canvas.drawCircle(centerX, centerY, this.radius, p);
        p.setColor(color);
    }
}
