/*
 * Shows a highlighted row with a main text and a forward icon, inflated from
 * ui_standard_high_light_item into this FrameLayout. Children are reached through findCachedView,
 * the same lazy id-to-view map used by CommonListItemView. The constructor inflates, then looks up
 * the icon and widens its touch area, which also fills the cache with the icon. The icon's click
 * listener is wrapped in ForwardClickListener, so the Kotlin function receives the clicked view.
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

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HighLightItemView extends FrameLayout {
    /**
     * Stays null until findCachedView first runs, which the constructor already triggers.
     */
    public HashMap viewCache;

    public final void setIconForwardVisible(boolean visible) {
        PressImageView iconForward = (PressImageView) findCachedView(R.id.icon_forward);
        Intrinsics.checkExpressionValueIsNotNull(iconForward, "icon_forward");
        // INVISIBLE keeps the icon's space in the layout, so hiding it does not move the main text
        // the way GONE could.
        iconForward.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void setMainTitleText(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        TextView content = (TextView) findCachedView(R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(content, "content");
        content.setText(text);
    }

    public final void setOnForwardIconClickListener(final Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        PressImageView iconForward = (PressImageView) findCachedView(R.id.icon_forward);
        Intrinsics.checkExpressionValueIsNotNull(iconForward, "icon_forward");
        // ForwardClickListener calls the listener with the clicked icon view as its argument.
        ViewBounceKt.bounceWhenClick(iconForward, new ForwardClickListener(listener));
    }

    public HighLightItemView(Context context) {
        this(context, null);
    }

    public HighLightItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HighLightItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        LayoutInflater.from(context).inflate(R.layout.ui_standard_high_light_item, this, true);
        // This lookup has to come after inflate. Before it, findViewById has no icon to find.
        PressImageView iconForward = (PressImageView) findCachedView(R.id.icon_forward);
        Intrinsics.checkExpressionValueIsNotNull(iconForward, "icon_forward");
        // Enlarges the touch area of the small forward icon.
        ViewBounceKt.touchDelegateHelper(iconForward, null, 1).expandTouchArea(16.0f);
    }

    // Looks a child view up once and remembers it by id.
    public View findCachedView(int id) {
        // The map is created here rather than in a field initializer, so the call from the
        // constructor still finds a map to fill.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result is cached too, but get keeps returning null, so a missing id is looked up
        // each time.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
