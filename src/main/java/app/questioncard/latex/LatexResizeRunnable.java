/*
 * Sizes the LaTeX image view once it has a laid-out width, scaling it to fit while keeping the
 * aspect ratio of the size record held by the owning LatexImageCallback. It then makes the image
 * clickable, opening a preview of its URL with a bounce effect.
 */
package app.questioncard.latex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.questioncard.views.LatexRenderViewWrapper;

import app.bounce.ViewBounceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LatexResizeRunnable implements Runnable {
    public final View view;
    public final LatexImageCallback callback;

    @Override
    public final void run() {
        View target = this.view;
        ImageView latexWrap = (ImageView) this.callback.wrapper.findCachedView(R.id.latex_wrap);
        ViewGroup.LayoutParams layoutParams = latexWrap.getLayoutParams();
        // Never wider than the space given or the image's recorded width; with a 300 px view and a
        // 600 by 200 image, the width becomes 300.
        layoutParams.width = Math.min(target.getWidth(), this.callback.sizeInfo.width);
        int width = layoutParams.width;
        float scaledWidth = (float) width * 1.0F;
        LatexImageCallback current = this.callback;
        LatexRenderViewWrapper.HtmlImageBean sizeInfo = current.sizeInfo;
        // Height follows the recorded aspect ratio: 300 times 200 divided by 600 gives 100. The
        // float cast keeps the fraction until the final truncation.
        layoutParams.height = (int) (scaledWidth * (float) sizeInfo.height / (float) sizeInfo.width);
        latexWrap = (ImageView) current.wrapper.findCachedView(R.id.latex_wrap);
        latexWrap.setLayoutParams(layoutParams);
        latexWrap = (ImageView) this.callback.wrapper.findCachedView(R.id.latex_wrap);
        // The click handler is installed on every run, after sizing, and reads the URL from the
        // callback when tapped.
        ViewBounceKt.bounceWhenClick(latexWrap, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                LatexImageCallback owner = LatexResizeRunnable.this.callback;
                owner.wrapper.previewImage(owner.sizeInfo.imageUrl);
                return Unit.INSTANCE;
            }
        });
    }

    public LatexResizeRunnable(View view, LatexImageCallback callback) {
        this.view = view;
        this.callback = callback;
    }
}
