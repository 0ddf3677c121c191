/*
 * The bounce, decode-thread and dismiss setters here only store their flags; this class adds no
 * fling, bounce or dismiss handling. Touches reach the pinch and drag detectors only once
 * imageRect is set, drag is skipped while a pinch is in progress, and events neither detector
 * handles fall to the base view.
 */
package com.ixigua.touchtileimageview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.util.AppInfoHelper;

import app.zoom.TouchBaseImageView;
import app.zoom.TransitionMode;

/**
 * Stands in for the outside tile-zoom image view library's concrete view: the project's
 * TouchBaseImageView with the switches the preview screen sets (bounce effects, decode threads,
 * dismiss gestures), the whole-view fades its transitions run, and the touch part: pinch to zoom
 * within the view's scale limits and drag to move the picture.
 */
public class TouchTileImageView extends TouchBaseImageView {
    public boolean bounceEdge, bounceScale, bounceFling, scaleToDismiss;
    public TransitionMode pullDownToDismissStyle = TransitionMode.None;

    private final ScaleGestureDetector pinch;
    private final GestureDetector drag;

    public TouchTileImageView(Context context) {
        this(context, null);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix matrix = getCurrentDisplayMatrix();
                float scale = AppInfoHelper.getScale(matrix);
                float target = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        drag = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                Matrix matrix = getCurrentDisplayMatrix();
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageRect == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = pinch.onTouchEvent(event);
        if (!pinch.isInProgress()) {
            handled |= drag.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }

    public void setBounceEdgeEffect(boolean enabled) {
        bounceEdge = enabled;
    }

    public void setBounceScaleEffect(boolean enabled) {
        bounceScale = enabled;
    }

    public void setBounceFlingEffect(boolean enabled) {
        bounceFling = enabled;
    }

    public void setMultiThreadDecodeEnabled(boolean enabled) {
        multiThreadDecode = enabled;
    }

    public void setPullDownToDismissStyle(TransitionMode style) {
        pullDownToDismissStyle = style;
    }

    public void setScaleToDismissEnabled(boolean enabled) {
        scaleToDismiss = enabled;
    }

    @Override
    public Animator getAlphaToFullTransparentAnimator() {
        return ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f);
    }

    @Override
    public Animator getAlphaToOpacityAnimator() {
        return ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 1f);
    }
}
