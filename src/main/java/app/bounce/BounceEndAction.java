package app.bounce;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after the bounce has sprung back: hands the click on to the listener, if any.
 */
public final class BounceEndAction extends Lambda implements Function0 {
    public final View.OnClickListener listener;
    public final View view;

    @Override
    public Object invoke() {
        if (this.listener != null) {
            this.listener.onClick(this.view);
        }
        return Unit.INSTANCE;
    }

    public BounceEndAction(View.OnClickListener listener, View view) {
        super(0);
        this.listener = listener;
        this.view = view;
    }
}
