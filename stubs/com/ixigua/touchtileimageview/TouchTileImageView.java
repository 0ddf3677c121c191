package com.ixigua.touchtileimageview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.zoom.TouchBaseImageView;
import app.zoom.TransitionMode;

/**
 * Stands in for the outside tile-zoom image view library's concrete view: the project's
 * TouchBaseImageView with the switches the preview screen sets (bounce effects, decode threads,
 * dismiss gestures) and the whole-view fades its transitions run.
 */
public class TouchTileImageView extends TouchBaseImageView {
    public boolean bounceEdge, bounceScale, bounceFling, scaleToDismiss;
    public TransitionMode pullDownToDismissStyle = TransitionMode.None;

    public TouchTileImageView(Context context) {
        super(context);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
