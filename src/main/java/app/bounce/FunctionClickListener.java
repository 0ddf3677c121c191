/*
 * Adapts a one-argument function to a click listener: each click passes the clicked view to the
 * function and throws if it returns null.
 */
package app.bounce;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 function;

    public FunctionClickListener(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(view), "invoke(...)");
    }
}
