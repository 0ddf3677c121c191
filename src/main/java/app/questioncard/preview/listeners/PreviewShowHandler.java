/*
 * Runs with a string argument that it ignores. It makes the preview background fully opaque and
 * sets a click listener that closes the activity when the background is tapped.
 */
package app.questioncard.preview.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.questioncard.preview.PreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewShowHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final PreviewActivity activity;

    @Override
    public Unit invoke(String it) {
        // 255 is full opacity, the upper end of the range BackgroundFadeListener uses.
        activity.setBackgroundAlpha((ConstraintLayout) activity.findCachedView(R.id.background), 255);
        ((ConstraintLayout) activity.findCachedView(R.id.background))
                .setOnClickListener(new RetryClickListener(this));
        return Unit.INSTANCE;
    }

    public PreviewShowHandler(PreviewActivity receiver) {
        super(1);
        this.activity = receiver;
    }
}
