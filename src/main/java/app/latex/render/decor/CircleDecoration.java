package app.latex.render.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ForegroundColorSpan;

import app.common.ui.util.NptUtils;
import app.latex.text.math.engine.platform.config.ConfigHolder;

/**
 * A single dot centered under the whole range.
 */
public final class CircleDecoration extends Decoration {
    public ForegroundColorSpan colorSpan;
    public final float radius = NptUtils.dp2px(ConfigHolder.getContext(), 2);

    @Override
    public void draw(Canvas canvas, float x, int top, float width, String text, Paint p) {
        if (canvas == null) {
            r.t.c.i.a("canvas");
            throw null;
        }
        if (text == null) {
            r.t.c.i.a("text");
            throw null;
        }
        if (p == null) {
            r.t.c.i.a("p");
            throw null;
        }
        float centerX = (width / 2) + x;
        // Puts the circle's top edge baseOffset below top.
        float centerY = top + this.baseOffset + this.radius;
        // The shared paint's color is restored after drawing. colorSpan overrides the color only
        // when it is set.
        int color = p.getColor();
        ForegroundColorSpan foregroundColorSpan = this.colorSpan;
        if (foregroundColorSpan != null) {
            p.setColor(foregroundColorSpan.getForegroundColor());
        }
        canvas.drawCircle(centerX, centerY, this.radius, p);
        p.setColor(color);
    }
}
