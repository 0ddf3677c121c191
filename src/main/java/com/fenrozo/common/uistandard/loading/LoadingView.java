/*
 * Draws a spinner of six dots around the centre of a square view, with alpha rising from faint to
 * opaque so that one bright dot appears to circle. onSizeChanged computes the six centres and
 * onDraw paints them. A java.util.Timer, started on attach or when the view is made visible, fires
 * every 120 ms. Each tick posts a step that advances currentIndex and invalidates the view.
 * Detaching or hiding the view cancels and clears the timer, and startAnimation always cancels any
 * old timer before making a new one.
 */
package com.fenrozo.common.uistandard.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingView extends View {

    // Alpha of each of the six dots, from faintest to fully opaque.
    public static final List<Integer> ALPHA_STEPS = CollectionsKt.mutableListOf(new Integer[]{Integer.valueOf(64), Integer.valueOf(102),
            Integer.valueOf(128), Integer.valueOf(166), Integer.valueOf(217), Integer.valueOf(255)});

    /**
     * Paint flag 1 turns on anti-aliasing. The constructor sets the colour to -1, which is opaque
     * white in ARGB, and onDraw changes only the alpha.
     */
    public final Paint paint;

    /**
     * Holds six centres in clockwise order once the view has a non-zero square size, and is empty
     * before that.
     */
    public final List<PointF> points;

    // Moves the brightest dot one step further on the UI thread.
    public final Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            // TimerTask runs on the timer's background thread, so the index change and the
            // invalidate are posted to the view's UI thread.
            LoadingView.this.post(new Runnable() {
                @Override
                public void run() {
                    // The size check keeps the modulo from dividing by zero while points is still
                    // empty.
                    if (LoadingView.this.points.size() > 0) {
                        LoadingView view = LoadingView.this;
                        // With six points, index 5 wraps to 0, so the bright dot moves one place
                        // clockwise per tick.
                        view.currentIndex = (view.currentIndex + 1) % view.points.size();
                        LoadingView.this.invalidate();
                    }
                }
            });
        }
    };
    public Timer timer;
    /**
     * Offset into points at which the faintest dot is drawn. Once points is filled it stays in the
     * range 0 to 5.
     */
    public int currentIndex;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        // Clearing the field lets setVisibility see that no timer is running and start a new one
        // later.
        this.timer = null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stale centres from the old size are dropped first. A zero width or height then leaves
        // the list empty and skips the square check.
        this.points.clear();
        if (getHeight() != 0 && getWidth() != 0) {
            if (getHeight() == getWidth()) {
                // Six dot centres placed around the middle, starting at the top and going clockwise.
                float height = (float) getHeight();
                // For a height of 160, offsetY is 30 and offsetX is 52, giving the points (80,20),
                // (132,50), (132,110), (80,140), (28,110) and (28,50).
                float offsetY = (3.0f * height) / ((float) 16);
                float offsetX = 0.325f * height;
                this.points.add(new PointF(height / 2.0f, height / 8.0f));
                List<PointF> upperRightList = this.points;
                float center = height / 2.0f;
                float right = center + offsetX;
                float upper = center - offsetY;
                PointF upperRight = new PointF(right, upper);
                upperRightList.add(upperRight);
                List<PointF> lowerRightList = this.points;
                float lower = center + offsetY;
                PointF lowerRight = new PointF(right, lower);
                lowerRightList.add(lowerRight);
                this.points.add(new PointF(center, height - (height / 8.0f)));
                List<PointF> lowerLeftList = this.points;
                float left = center - offsetX;
                PointF lowerLeft = new PointF(left, lower);
                lowerLeftList.add(lowerLeft);
                List<PointF> upperLeftList = this.points;
                PointF upperLeft = new PointF(left, upper);
                upperLeftList.add(upperLeft);
                return;
            }
            // Reached only for a non-zero size whose width differs from its height.
            throw new AndroidRuntimeException("LoadingView must make width same as height");
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            int i = 0;
            while (i <= 5) {
                this.paint.setAlpha(ALPHA_STEPS.get(i).intValue());
                // Dot i takes alpha step i at point (currentIndex + i) mod size, so the opaque dot
                // sits at currentIndex + 5. With currentIndex 2 that is point 1, the upper right.
                PointF point = this.points.get((this.currentIndex + i) % this.points.size());
                // The radius uses integer division, so a height of 160 gives 20.
                canvas.drawCircle(point.x, point.y, getHeight() / 8, this.paint);
                i++;
            }
        }
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.paint = new Paint(1);
        this.points = new ArrayList<>();
        this.paint.setColor(-1);
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 8 is GONE and 4 is INVISIBLE. Hiding stops the timer, and any other value restarts it
        // only if none is running and the view is attached to a window.
        if (visibility == 8 || visibility == 4) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
            this.timer = null;
            return;
        }
        if (this.timer == null && getWindowToken() != null) {
            startAnimation();
        }
    }

    // Restarts the timer that advances the dots every 120 ms.
    public final void startAnimation() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        // Each call makes a fresh Timer, because a cancelled java.util.Timer cannot schedule
        // again.
        this.timer = new Timer();
        Timer newTimer = this.timer;
        if (newTimer != null) {
            // A delay of 0 runs the first step at once, and the task then repeats every 120 ms
            // until cancel.
            newTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LoadingView.this.animationTask.run();
                }
            }, 0, 120);
        }
    }
}
