/*
 * Receives the loaded preview bitmap: it hides the loading view, removes the background's click
 * listener, and passes the bitmap to the activity for display.
 */
package app.questioncard.preview.listeners;

import android.graphics.Bitmap;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.questioncard.preview.PreviewActivity;
import com.fenrozo.common.uistandard.loading.LoadingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.view.ViewExtensions;

public final class BitmapLoadedHandler extends Lambda<Unit> implements Function1<Bitmap, Unit> {
    public final PreviewActivity activity;

    @Override
    public Unit invoke(Bitmap it) {
        LoadingView loading = (LoadingView) activity.findCachedView(R.id.loading);
        ViewExtensions.hide(loading);
        ((ConstraintLayout) activity.findCachedView(R.id.background)).setOnClickListener((View.OnClickListener) null);
        activity.setPreviewBitmap(it);
        return Unit.INSTANCE;
    }

    public BitmapLoadedHandler(PreviewActivity receiver) {
        super(1);
        this.activity = receiver;
    }
}
