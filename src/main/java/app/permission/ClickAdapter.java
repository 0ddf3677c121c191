/*
 * Adapts a one-argument Kotlin function into a View click listener. Kotlin's check throws if the
 * clicked view is null; otherwise the view is passed to the function.
 */
package app.permission;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickAdapter implements View.OnClickListener {
    public final Function1 listener;

    public final void onClick(View it) {
        Function1 clickListener = this.listener;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        clickListener.invoke(it);
    }

    public ClickAdapter(Function1 listener) {
        this.listener = listener;
    }
}
