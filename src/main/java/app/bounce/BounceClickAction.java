package app.bounce;

import android.view.View;

import r.Unit;
import r.t.b.l;
import r.t.c.Intrinsics;
import r.t.c.Lambda;

public final class BounceClickAction extends Lambda implements l {
    public final View.OnClickListener listener;
    public final View view;

    @Override
    public Object a(Object o) {
        View.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(this.view);
        }
        View view = this.view;
        Intrinsics.checkParameterIsNotNull(view, "$this$hapticFeedback");
        // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
        view.performHapticFeedback(0);
        return Unit.INSTANCE;
    }

    public BounceClickAction(View view, View.OnClickListener listener) {
        super(1);
        this.view = view;
        this.listener = listener;
    }
}
