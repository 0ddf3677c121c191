/*
 * Adapts a one-argument Kotlin function to View.OnClickListener by passing the clicked view to it.
 * HighLightItemView uses it for its forward icon.
 */
package com.fenrozo.common.uistandard.itemview;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ForwardClickListener implements View.OnClickListener {
    public final Function1 listener;

    public ForwardClickListener(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        Function1 callback = this.listener;
        callback.invoke(it);
    }
}
