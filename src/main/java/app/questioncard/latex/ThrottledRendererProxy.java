/*
 * Wraps an image click listener so only one click per 500 ms reaches it. The first click clears
 * the ready flag and forwards the click. A reset posted on the main handler restores the flag, and
 * clicks arriving before then are dropped.
 */
package app.questioncard.latex;

import app.base.BaseApplication;

import render.callback.ImageClickListener;
import app.latex.render2.CustomImageSpan;

public final class ThrottledRendererProxy implements ImageClickListener {
    public final long delayMillis;
    /**
     * Starts true; cleared on a forwarded click and set again only by resetRunnable.
     */
    public boolean ready;
    public final Runnable resetRunnable;
    public final ImageClickListener delegate;

    @Override
    public void onImageClick(CustomImageSpan imageSpan, String src) {
        if (!this.ready) {
            return;
        }

        // Ignore further clicks until the delay has passed
        this.ready = false;
        BaseApplication.companion.getMainHandler2().postDelayed(this.resetRunnable, this.delayMillis);
        this.delegate.onImageClick(imageSpan, src);
    }

    public ThrottledRendererProxy(ImageClickListener realObj) {
        this.delayMillis = 500L;
        this.ready = true;
        this.resetRunnable = new Runnable() {
            @Override
            public final void run() {
                ThrottledRendererProxy.this.ready = true;
            }
        };
        this.delegate = realObj;
    }
}
