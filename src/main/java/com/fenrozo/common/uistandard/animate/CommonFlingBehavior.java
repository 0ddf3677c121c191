/*
 * Changes the AppBarLayout scroll behavior so that a fling can be cut short and does not push the
 * app bar. A down touch aborts the parent behavior's internal OverScroller, which is found once by
 * reflection and then cached. Nested pre-scroll events record whether the current scroll is touch
 * or non-touch. While it is non-touch, leftover nested scroll from the scrolling child is not
 * passed to the app bar, and stopping the nested scroll clears the flag.
 */
package com.fenrozo.common.uistandard.animate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.bytedance.common.utility.Logger;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public final class CommonFlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set by onNestedPreScroll from the scroll type and cleared by onStopNestedScroll;
     * onNestedScroll reads it.
     */
    public boolean isFlinging;
    public OverScroller scroller;
    /**
     * Once true, tryFindScroller returns null at once without trying reflection again.
     */
    public boolean scrollerLookupFailed;

    public CommonFlingBehavior() {
    }

    public CommonFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child,
        MotionEvent ev) {
        Logger.d("CommonFlingBehavior", "onInterceptTouchEvent");
        // Only a new touch stops the fling; the scroller is looked up lazily here and kept once
        // found, so a null result is retried on a later down event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scroller == null) {
                scroller = tryFindScroller();
                Logger.d("CommonFlingBehavior", "tryFindScroller:success");
            }
            OverScroller it = scroller;
            if (it != null) {
                it.abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    // Reads the behavior's private scroller via reflection so a running fling can be stopped
    private final OverScroller tryFindScroller() {
        // If a field is found but holds no OverScroller yet, null is returned without setting the
        // flag, so a later call tries again; the failure is remembered only when both lookups
        // throw.
        if (scrollerLookupFailed) {
            return null;
        }
        try {
            // The field named scroller is read from the class three levels above this one, and
            // mScroller from the class two levels above; getDeclaredField sees only fields
            // declared on that exact class.
            Field scrollerField = getClass().getSuperclass().getSuperclass().getSuperclass()
                .getDeclaredField("scroller");
            scrollerField.setAccessible(true);
            Object scroller = scrollerField.get(this);
            if (!(scroller instanceof OverScroller)) {
                scroller = null;
            }
            return (OverScroller) scroller;
        } catch (Exception e) {
            //ignore
        }

        try {
            Field scrollerField = getClass().getSuperclass().getSuperclass()
                .getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Object scroller = scrollerField.get(this);
            if (!(scroller instanceof OverScroller)) {
                scroller = null;
            }
            return (OverScroller) scroller;
        } catch (Exception e) {
            scrollerLookupFailed = true;
            return null;
        }

    }

    @Override
    public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout,
        final AppBarLayout abl, View target, int type) {
        Logger.d("CommonFlingBehavior", "onStopNestedScroll");
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        isFlinging = false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
        View target, int dx, int dy, int[] consumed, int type) {
        Logger.d("CommonFlingBehavior", "onNestedPreScroll");
        // TYPE_NON_TOUCH marks scroll produced after the finger lifts, such as a fling.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            isFlinging = true;
            Logger.d("CommonFlingBehavior", "isFlinging = true");
        } else {
            isFlinging = false;
            Logger.d("CommonFlingBehavior", "isFlinging = false");
        }
        Logger.d("CommonFlingBehavior", "super.onNestedPreScroll");
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
        View target,
        int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        Logger.d("CommonFlingBehavior", "onNestedScroll");
        // During a fling, unconsumed scroll is dropped rather than applied to the app bar.
        if (!isFlinging) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);
        }
    }
}
