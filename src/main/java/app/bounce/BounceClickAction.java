/*
 * Click callback whose one argument is ignored: it forwards a click on the stored view to the
 * stored listener, then plays haptic feedback on that view.
 */
package app.bounce;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BounceClickAction extends Lambda implements Function1 {
    public final View.OnClickListener listener;
    public final View view;

    @Override
    public Object invoke(Object o) {
        View.OnClickListener onClickListener = this.listener;
        // A null listener is allowed, and the haptic feedback below still plays.
        if (onClickListener != null) {
            onClickListener.onClick(this.view);
        }
        View view = this.view;
        Intrinsics.checkParameterIsNotNull(view, "$this$hapticFeedback");
        // 0 is HapticFeedbackConstants.LONG_PRESS; the returned flag saying whether feedback
        // played is dropped.
        view.performHapticFeedback(0);
        return Unit.INSTANCE;
    }

    public BounceClickAction(View view, View.OnClickListener listener) {
        super(1);
        this.view = view;
        this.listener = listener;
    }
}
