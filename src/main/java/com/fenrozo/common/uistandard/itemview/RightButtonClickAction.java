package com.fenrozo.common.uistandard.itemview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Click action that forwards to the listener of the right button.
public final class RightButtonClickAction extends Lambda implements Function0 {
    public final Function0 listener;

    @Override
    public final Object invoke() {
        this.listener.invoke();
        // The listener's own result is dropped and Unit returned.
        return Unit.INSTANCE;
    }

    /**
     * Wraps a Kotlin no-argument function so it can serve as the bounce click action.
     */
    public RightButtonClickAction(Function0 listener) {
        super(0);
        this.listener = listener;
    }
}
