package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Stands in for the outside marquee view (com.sunfusheng's MarqueeView, served by no registry):
 * shows the given texts one at a time and flips to the next every few seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    /** Replaces the texts with the given ones and starts cycling them once laid out. */
    public void a(List<? extends CharSequence> notices) {
        stopFlipping();
        removeAllViews();
        for (CharSequence notice : notices) {
            TextView text = new TextView(getContext());
            text.setText(notice);
            text.setSingleLine(true);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            addView(text);
        }
        post(() -> a(0, 0));
    }

    /** Starts cycling with the given in and out animations (0: none). */
    public void a(int inAnimResId, int outAnimResId) {
        if (inAnimResId != 0) {
            setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
        }
        if (outAnimResId != 0) {
            setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
