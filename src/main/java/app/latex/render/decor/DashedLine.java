package app.latex.render.decor;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;

import app.common.ui.util.NptUtils;
import app.latex.text.math.engine.platform.config.ConfigHolder;

/**
 * Dashed line under the text range. The path object is reused on every draw.
 */
public class DashedLine extends Decoration {
    public Paint paint;
    public final Path path = new Path();
    public float strokeWidth = NptUtils.dp2px(ConfigHolder.getContext(), 1.5f);
    public float dashOn = NptUtils.dp2px(ConfigHolder.getContext(), 2);
    public float dashOff = NptUtils.dp2px(ConfigHolder.getContext(), 2);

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
        this.path.reset();
        // Offsetting by half the stroke puts the stroke's upper edge exactly baseOffset below top.
        this.path.moveTo(x, (top + this.baseOffset) + (this.strokeWidth / 2.0f));
        this.path.lineTo(x + width, (top + this.baseOffset) + (this.strokeWidth / 2.0f));
        Path path = this.path;
        // the dashed paint is created once, from the first paint it is drawn with
        if (this.paint == null) {
            // The copy keeps the stroke style off the caller's paint. Color, dash lengths and
            // stroke width are fixed at this first draw, so later changes to them have no effect.
            Paint paint2 = new TextPaint(p);
            this.paint = paint2;
            if (paint2 == null) {
                r.t.c.i.a();
                throw null;
            }
            paint2.setStyle(Paint.Style.STROKE);
            Paint paint3 = this.paint;
            if (paint3 == null) {
                r.t.c.i.a();
                throw null;
            }
            // Alternating on and off lengths. Phase 0 starts with a dash at x.
            paint3.setPathEffect(new DashPathEffect(new float[]{this.dashOn, this.dashOff}, 0.0f));
            Paint paint4 = this.paint;
            if (paint4 == null) {
                r.t.c.i.a();
                throw null;
            }
            paint4.setStrokeWidth(this.strokeWidth);
        }
        Paint paint5 = this.paint;
        if (paint5 != null) {
            canvas.drawPath(path, paint5);
        } else {
            r.t.c.i.a();
            throw null;
        }
    }
}
