/*
 * A no-argument Kotlin function object that runs a stored callback, if one is set, and returns
 * Unit; the index picks a branch, and for both indices 0 and 1 the callback is cast to Function0.
 */
package com.fenrozo.common.uistandard.delete;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteClickAction extends Lambda implements Function0 {
    public final int receiver;
    public final Object callback;

    public DeleteClickAction(int i, Object obj) {
        super(0);
        this.receiver = i;
        this.callback = obj;
    }

    @Override
    public final Object invoke() {
        Object callback;
        int i = this.receiver;
        if (i != 0) {
            // only the indices 0 and 1 are ever created
            if (i != 1) {
                throw null;
            }
            // A null callback is skipped, so invoking this does nothing.
            if ((callback = this.callback) != null) {
                ((Function0) callback).invoke();
            }
        } else if (((Function0) this.callback) != null) {
            ((Function0) this.callback).invoke();
        }
        return Unit.INSTANCE;
    }
}
