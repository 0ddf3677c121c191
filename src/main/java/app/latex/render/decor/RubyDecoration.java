package app.latex.render.decor;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Marks the base text of a ruby. The renderer drops the annotation (rt) text, so nothing is
 * drawn under the base text.
 */
public final class RubyDecoration extends Decoration {
    @Override
    public void draw(Canvas canvas, float x, int top, float width, String text, Paint p) {
    }
}
