/*
 * Fills a rectangle with one solid color. The rect is drawn at its own coordinates, whatever the
 * drawable's bounds are, and it is held by reference, so changes to the caller's RectF show on the
 * next draw.
 */
package app.tiling;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RectDrawable extends Drawable {

	public final Paint paint = new Paint();
	public int color = 0;
	public RectF rect;


    ///////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////

    public RectDrawable(int color, RectF rect) {
        this.color = color;
        paint.setColor(this.color);
        this.rect = rect;
    }


    ///////////////////////////////////////////////////////////////////////////
    // draw
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Alpha and color filter are ignored, so only the color given at construction affects the
     * paint.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getIntrinsicHeight() {
        // Adding 0.5 before truncating rounds to the nearest whole number: a height of 10.4 gives
        // 10 and 10.5 gives 11.
        return (int) (rect.height() + 0.5f);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (rect.width() + 0.5f);
    }
}
