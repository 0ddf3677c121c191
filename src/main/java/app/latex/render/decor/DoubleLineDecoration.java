package app.latex.render.decor;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.common.ui.util.NptUtils;
import app.latex.text.math.engine.platform.config.ConfigHolder;

public final class DoubleLineDecoration extends Decoration {
    public float lineGap = NptUtils.dp2px(ConfigHolder.getContext(), 2.0f) + 0.0f;
    public float lineWidth = NptUtils.dp2px(ConfigHolder.getContext(), 1.5f) + 0.0f;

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
        // The stroke width stays set on p after drawing.
        p.setStrokeWidth(this.lineWidth);
        // Both strokes are centered, lineGap apart. With 1.5dp strokes and a 2dp gap, 0.5dp of
        // space shows between them.
        float lineY = top + this.baseOffset + (this.lineWidth / 2.0f);
        canvas.drawLine(x, lineY, x + width, lineY, p);
        canvas.drawLine(x, lineY + this.lineGap, x + width, lineY + this.lineGap, p);
    }
}
