/*
 * Inflates the delete confirmation layout into this frame and lets the caller attach a delete
 * callback and a cancel callback to its two buttons through ViewBounceKt.bounceWhenClick. Child
 * views are looked up through a small per-view cache.
 */
package com.fenrozo.common.uistandard.delete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.welsato.android.h.parent.watch.R;

import app.bounce.ViewBounceKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteConfirmView extends FrameLayout {

    public DeleteConfirmView(Context context) {
        this(context, null);
    }

    public DeleteConfirmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
            .inflate(R.layout.ui_standard_delete_confirm, this, true);
    }

    /**
     * Looks a child up by id once and keeps it in a lazily created map; a missing id stores null,
     * so the lookup repeats on each call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Either callback may be null, since DeleteClickAction skips a null callback.
     */
    public final void setActions(Function0<Unit> delete,
        Function0<Unit> deleteCancel) {
        Button button = (Button) findCachedView(R.id.delete_cancel);
        ViewBounceKt.bounceWhenClick(button, new DeleteClickAction(0, deleteCancel));
        Button button2 = (Button) findCachedView(R.id.delete);
        ViewBounceKt.bounceWhenClick(button2, new DeleteClickAction(1, delete));
    }

    public HashMap viewCache;
}
