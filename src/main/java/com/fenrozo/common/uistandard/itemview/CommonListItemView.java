/*
 * Shows a list row with a title, a subtitle and a right-hand button, inflated from
 * ui_standard_common_list_item into this FrameLayout. The text setters and the click setter reach
 * the row's children through findCachedView, which keeps a per-view map from id to child. The
 * constructor inflates before any setter can run, so every lookup searches children that already
 * exist. A right-button listener is wrapped in RightButtonClickAction and passed to
 * ViewBounceKt.bounceWhenClick.
 */
package com.fenrozo.common.uistandard.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.common.uistandard.imageview.PressImageView;

import app.bounce.ViewBounceKt;
import app.view.ViewExtensions;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CommonListItemView extends FrameLayout {
    /**
     * Created on the first findCachedView call. Keys are boxed view ids and values are the
     * children found for them.
     */
    public HashMap viewCache;

    public final void setTitle(String content){
        Intrinsics.checkParameterIsNotNull(content, "content");
        TextView title = (TextView) findCachedView(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        title.setText(content);
    }

    public final void setSubTitle(String content){
        Intrinsics.checkParameterIsNotNull(content, "content");
        TextView subTitle = (TextView) findCachedView(R.id.sub_title);
        Intrinsics.checkExpressionValueIsNotNull(subTitle, "sub_title");
        subTitle.setText(content);
    }

    public final void setOnRightButtonClickListener(final Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        PressImageView btn = (PressImageView) findCachedView(R.id.btn);
        Intrinsics.checkExpressionValueIsNotNull(btn, "btn");
        // The only call to ViewExtensions.show in this class is here. A row that never gets a
        // listener gets no show call from this class.
        ViewExtensions.show(btn);
        PressImageView btn2 = (PressImageView) findCachedView(R.id.btn);
        Intrinsics.checkExpressionValueIsNotNull(btn2, "btn");
        // RightButtonClickAction calls the listener and returns Unit, which makes it the Function0
        // that bounceWhenClick receives.
        ViewBounceKt.bounceWhenClick(btn2, new RightButtonClickAction(listener));
    }

    public CommonListItemView(Context context) {
        this(context, null);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CommonListItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The third argument, true, attaches the inflated children to this view, so findViewById
        // on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.ui_standard_common_list_item, this, true);
    }

    // Looks a child view up once and remembers it by id.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored as well, but get then returns null again, so a
        // missing id is searched for on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
