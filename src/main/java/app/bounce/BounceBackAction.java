/*
 * Function0 that springs a view back to full scale and opacity over 80 ms, and passes block to the
 * reset animation so it runs when that animation ends.
 */
package app.bounce;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BounceBackAction extends Lambda implements Function0 {
    public final Function0 block;
    public final View view;

    @Override
    public Object invoke() {
        // Returns Unit because Function0 must return a value. A null block is allowed, since
        // resetBounce checks its callback before calling it.
        ViewBounceKt.resetBounce(this.view, 80, this.block);
        return Unit.INSTANCE;
    }

    public BounceBackAction(View view, Function0 block) {
        super(0);
        this.view = view;
        this.block = block;
    }
}
