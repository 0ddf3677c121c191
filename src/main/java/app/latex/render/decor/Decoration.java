package app.latex.render.decor;

import android.graphics.Canvas;
import android.graphics.Paint;

import android.util.TypedValue;
import text.format.template.config.RenderConfig.ConfigHolder;

/**
 * Mark drawn under the characters startIndex through endIndex. Both ends are inclusive.
 */
public abstract class Decoration {
    public int endIndex;
    public int startIndex;
    /**
     * A 1dp gap below top. It reads the context at construction, so ConfigHolder must already hold
     * one.
     */
    public float baseOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, ConfigHolder.getContext().getResources().getDisplayMetrics()) + 0.0f;

    /** Draws the decoration for {@code text}; {@code top} is the line's baseline plus its descent. */
    public abstract void draw(Canvas canvas, float x, int top, float width, String text, Paint p);
}
