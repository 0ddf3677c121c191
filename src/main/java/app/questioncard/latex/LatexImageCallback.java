/*
 * Displays a downloaded image inside a LaTeX render wrapper. On success the bitmap is applied only
 * when the wrapper is attached to a window, or is visible inside an activity that is not
 * finishing. Zero sizes in the shared size record are then filled from the bitmap. A one-shot
 * pre-draw listener defers the final sizing to LatexResizeRunnable, which reads this callback's
 * wrapper and sizeInfo.
 */
package app.questioncard.latex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.OneShotPreDrawListener;

import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.questioncard.views.LatexRenderViewWrapper;

import render.callback.ImageLoadCallback;

public final class LatexImageCallback implements ImageLoadCallback {
    public final LatexRenderViewWrapper wrapper;
    /**
     * Declared size and URL of the image; a zero width or height means no size was given.
     */
    public final LatexRenderViewWrapper.HtmlImageBean sizeInfo;

    @Override
    public void onFailure(Throwable tr) {
        Logger.e("LatexRenderViewWrapper", "image download filed " + sizeInfo.imageUrl, tr);
    }

    @Override
    public void onSuccess(Bitmap receiver) {
        // A successful load can still deliver no bitmap; it is logged and nothing in the view
        // changes.
        if (receiver == null) {
            Logger.e("LatexRenderViewWrapper", "image download succeed,but bitmap is null " + sizeInfo.imageUrl);
            return;
        }

        Logger.d("LatexRenderViewWrapper", "loadImage onSuccess isAttachedToWindow: " + wrapper.isAttachedToWindow());

        boolean isShown = false;
        if (wrapper.getVisibility() == View.VISIBLE) {
            // Shown only while bound to an activity that is not finishing
            Context context = wrapper.getContext();
            Activity activity = null;
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                activity = (Activity) context;
            }
            if (activity != null) {
                isShown = true;
            }
        }
        // Attachment alone is enough, so a visible view in a live activity is a second way in, not
        // a requirement.
        if (wrapper.isAttachedToWindow() || isShown) {
            ((ImageView) wrapper.findCachedView(R.id.latex_wrap)).setImageBitmap(receiver);
            // Keeps a declared size and falls back to the bitmap's own pixels, so the resize step
            // always has a width and height to scale from.
            if (sizeInfo.width == 0) {
                sizeInfo.width = receiver.getWidth();
            }
            if (sizeInfo.height == 0) {
                sizeInfo.height = receiver.getHeight();
            }
            ImageView latexWrap = (ImageView) wrapper.findCachedView(R.id.latex_wrap);
            // The view's width is only reliable once laid out, so the resize runs once, just
            // before the next draw, then the listener removes itself.
            OneShotPreDrawListener.add(latexWrap, new LatexResizeRunnable(latexWrap, this));
        }
    }

    public LatexImageCallback(LatexRenderViewWrapper wrapper, LatexRenderViewWrapper.HtmlImageBean sizeInfo) {
        this.wrapper = wrapper;
        this.sizeInfo = sizeInfo;
    }
}
