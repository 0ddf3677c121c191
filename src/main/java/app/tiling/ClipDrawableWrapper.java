/*
 * Wraps a child drawable and draws it through an optional rounded-rectangle clip. The insets and
 * corner radius are public fields that take effect only when updateClip() is called, which
 * rebuilds clipBounds and clipPath and sets the flags that draw() reads. Bounds, alpha and color
 * filter are passed on to the child. As the child's callback, the wrapper relays invalidation and
 * scheduling requests to its own host.
 */
package app.tiling;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ClipDrawableWrapper<T extends Drawable> extends Drawable implements Drawable.Callback {

	/**
	 * If this is later set to null, draw and the setters do nothing and intrinsic size falls back
	 * to the base Drawable.
	 */
	public T drawable;

	/**
	 * Each inset is a fraction of the intrinsic width or height cut from that side; width 200 with
	 * insetLeft 0.1 and insetRight 0.25 gives a clip from x 20 to x 150.
	 */
	public float insetLeft    = 0;
	public float insetTop     = 0;
	public float insetRight   = 0;
	public float insetBottom  = 0;
	/**
	 * Clip rectangle in intrinsic-size coordinates, with each edge truncated to a whole number by
	 * the int casts in updateClip.
	 */
	public final RectF clipBounds   = new RectF();

    /**
     * Fraction of half the clip width and height used as the corner radii; 1 on a 130 by 80 clip
     * gives radii 65 and 40, an ellipse.
     */
    public float       cornerRadius = 0;

    /**
     * Copy of the last bounds given to either setBounds overload.
     */
    public final RectF bounds = new RectF();


    ///////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////

    public ClipDrawableWrapper(T drawable) {
        this.drawable = drawable;
        // Registering as the callback lets the child's invalidate and schedule requests reach this
        // wrapper, which forwards them to its own host.
        this.drawable.setCallback(this);
    }


    ///////////////////////////////////////////////////////////////////////////
    // clip
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Rebuilds the clip path from the insets (fractions of the intrinsic size) and the corner radius
     * (fraction of half the clip width and height).
     */
    public final void updateClip() {
        // When every value is zero or negative there is no clip, so both flags are cleared and
        // draw() renders the child unclipped.
        boolean useClip = insetLeft > 0 ||
                          insetTop  > 0 ||
                          insetRight > 0 ||
                          insetBottom > 0 ||
                          cornerRadius > 0;
        if (!useClip) {
            usesClipPath = false;
            usesClipRect = false;
            invalidateSelf();
        } else {
            clipBounds.set(
                    (int)(getIntrinsicWidth() * insetLeft),
                    (int)(getIntrinsicHeight() * insetTop),
                    (int)(getIntrinsicWidth() - getIntrinsicWidth() * insetRight),
                    (int)(getIntrinsicHeight() - getIntrinsicHeight() * insetBottom)
                   );

            int sdk = Build.VERSION.SDK_INT;

            // Rewinding empties the path first, so repeated calls replace the shape instead of
            // adding another rectangle.
            clipPath.rewind();
            // With a clip width of 130 and cornerRadius 0.5, the horizontal radius is 130 / 2 *
            // 0.5 = 32.5.
            clipPath.addRoundRect(clipBounds,
                    clipBounds.width() / 2.0f * cornerRadius,
                    clipBounds.height() / 2.0f * cornerRadius,
                    Path.Direction.CCW);
            usesClipPath = true;

            invalidateSelf();
        }
    }

    /**
     * Built by updateClip and read by draw; it stays empty until updateClip runs with some
     * positive inset or radius.
     */
    public final Path clipPath = new Path();
    public boolean usesClipPath = false;
    public boolean usesClipRect = false;


    ///////////////////////////////////////////////////////////////////////////
    // draw
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            boolean useClip = usesClipPath || usesClipRect;
            if (useClip) {
                // Canvas state is saved only when a clip applies and is restored after the child
                // draws, so the clip does not carry over to later drawing; the path wins when both
                // flags are set.
                canvas.save();
            }
            if (usesClipPath) {
                canvas.clipPath(clipPath);
            } else if (usesClipRect) {
                canvas.clipRect(clipBounds);
            }
            drawable.draw(canvas);
            if (useClip) {
                canvas.restore();
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null
                ? drawable.getIntrinsicHeight()
                : super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable != null
                   ? drawable.getIntrinsicWidth()
                   : super.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // With no child, the wrapper reports itself opaque.
        return drawable != null ? drawable.getOpacity() : PixelFormat.OPAQUE;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // The drawable argument is passed up unchanged rather than replaced by this wrapper.
        Callback callback = this.getCallback();
        if (callback != null) {
            callback.invalidateDrawable(drawable);
        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {
        Callback callback = this.getCallback();
        if (callback != null) {
            callback.scheduleDrawable(drawable, runnable, l);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The base bounds, the child's bounds and the bounds field are kept equal, so the child
        // draws into the same area as the wrapper.
        super.setBounds(left, top, right, bottom);
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
        }
        bounds.set(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
        this.bounds.set(bounds);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        Callback callback = this.getCallback();

        if (callback != null) {
            callback.unscheduleDrawable(drawable, runnable);
        }
    }
}
