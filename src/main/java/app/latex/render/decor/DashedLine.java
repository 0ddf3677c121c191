/*
 * Draws a dashed horizontal stroke under a text span. Each draw rebuilds one reused Path from x to
 * x + width and strokes it with a private paint. That paint is copied from the caller's paint on
 * the first draw only, so later colour or size changes on the caller's paint do not reach the
 * line. Because the dash effect is built at that first draw, a subclass constructor can still
 * change dashOn and dashOff before they are read.
 */
package app.latex.render.decor;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;

import android.util.TypedValue;
import text.format.template.config.RenderConfig.ConfigHolder;

public class DashedLine extends Decoration {
    public Paint paint;
    public final Path path = new Path();
    public float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, ConfigHolder.getContext().getResources().getDisplayMetrics());
    public float dashOn = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, ConfigHolder.getContext().getResources().getDisplayMetrics());
    public float dashOff = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, ConfigHolder.getContext().getResources().getDisplayMetrics());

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
        // Reset drops the previous call's segment; without it each draw would append another line
        // to the same path.
        this.path.reset();
        // Offsetting by half the stroke width puts the stroke's upper edge at top + baseOffset,
        // since a stroke is centred on its path.
        this.path.moveTo(x, (top + this.baseOffset) + (this.strokeWidth / 2.0f));
        this.path.lineTo(x + width, (top + this.baseOffset) + (this.strokeWidth / 2.0f));
        Path path = this.path;
        // the dashed paint is created once, from the first paint it is drawn with
        if (this.paint == null) {
            Paint paint2 = new TextPaint(p);
            this.paint = paint2;
            if (paint2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            paint2.setStyle(Paint.Style.STROKE);
            Paint paint3 = this.paint;
            if (paint3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The interval array alternates on and off lengths, 2dp each by default, starting at
            // phase 0.
            paint3.setPathEffect(new DashPathEffect(new float[]{this.dashOn, this.dashOff}, 0.0f));
            Paint paint4 = this.paint;
            if (paint4 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            paint4.setStrokeWidth(this.strokeWidth);
        }
        Paint paint5 = this.paint;
        if (paint5 != null) {
            canvas.drawPath(path, paint5);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
