/*
 * Helpers that animate views with a press bounce and pick a view to host an enlarged touch area.
 * bounceWhenClick installs a click listener that shrinks the view through animateBounce. That
 * animation's end callback is a BounceBackAction, which starts resetBounce, so the scale-down and
 * spring-back run in order before the end action. Both animations use the same ease-in-out
 * BezierInterpolator and cancel any animation already running on the view. touchDelegateHelper
 * reconfigures one shared TouchAreaBinder instance instead of creating one per view.
 */
package app.bounce;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.List;

import app.bounce.easing.BezierInterpolator;
import app.click.AppInfoHelper;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.touch.TouchAreaBinder;

public final class ViewBounceKt {
    /**
     * Starts a mutable list of the two views, so appendView can keep adding to it.
     */
    public static final List<View> viewPair(View $this$plus, View view) {
        Intrinsics.checkParameterIsNotNull($this$plus, "$this$plus");
        Intrinsics.checkParameterIsNotNull(view, "view");
        return CollectionsKt.mutableListOf($this$plus, view);
    }

    /**
     * Adds to the given list and returns that same list, not a copy, so chained calls build one
     * list. The list must be mutable.
     */
    public static final List<View> appendView(List<View> $this$plus, View view) {
        Intrinsics.checkParameterIsNotNull($this$plus, "$this$plus");
        Intrinsics.checkParameterIsNotNull(view, "view");
        $this$plus.add(view);
        return $this$plus;
    }

    /**
     * The listener may be null. It goes into a BounceEndAction that is invoked only after the 80
     * ms shrink and the 80 ms spring-back have both ended, about 160 ms after the click.
     */
    public static final void bounceWhenClick(View $this$bounceWhenClick, View.OnClickListener listener) {
        Intrinsics.checkParameterIsNotNull($this$bounceWhenClick, "$this$bounceWhenClick");
        // Shrinks the clicked view, then springs it back before the end action runs
        final class BounceOnClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                View view = (View) o;
                if (view != null) {
                    BounceEndAction endAction = new BounceEndAction(listener, view);
                    ViewBounceKt.animateBounce(view, 0.95F, 80L, new BounceBackAction(view, endAction));
                }
                return Unit.INSTANCE;
            }

            public BounceOnClick() {
                super(1);
            }
        }
        // The object returned by AppInfoHelper.wrap is installed as the view's click listener and
        // replaces any earlier one.
        $this$bounceWhenClick.setOnClickListener(AppInfoHelper.wrap(new BounceOnClick()));
    }

    public static final void bounceWhenClick(View $this$bounceWhenClick, Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull($this$bounceWhenClick, "$this$bounceWhenClick");
        Intrinsics.checkParameterIsNotNull(block, "block");
        // Turns block into an OnClickListener, so both overloads take the same bounce path.
        bounceWhenClick($this$bounceWhenClick, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                block.invoke();
            }
        });
    }

    public static TouchAreaBinder touchDelegateHelper(View touchDelegateHelper, Integer generation, int mask) {
        // When bit 0 of mask is set, generation is discarded, the same as passing none. Other bits
        // of mask have no effect.
        if ((mask & 1) != 0) {
            generation = null;
        }
        Intrinsics.checkParameterIsNotNull(touchDelegateHelper, "$this$touchDelegateHelper");

        TouchAreaBinder instance;
        // A generation of 1 or more selects the ancestor that many levels up; for example, 2 hosts
        // the touch area on the grandparent. Null, zero or a negative value goes to the
        // direct-parent branch below.
        if (generation != null && generation.intValue() >= 1) {
            int gen = generation.intValue();
            View view = touchDelegateHelper;

            // walk up the given number of parents to find the view that hosts the delegate
            for (int i = 0; i < gen; i++) {
                view = TouchAreaBinder.getParentView(view);
            }
            // Only one TouchAreaBinder is kept. An existing instance is retargeted in place, so a
            // binder returned by an earlier call now points at this view.
            TouchAreaBinder current = TouchAreaBinder.instance;
            if (current == null) {
                TouchAreaBinder.instance = new TouchAreaBinder(touchDelegateHelper, view);
            } else {
                current.view = touchDelegateHelper;
                current.parentView = view;
            }
            TouchAreaBinder instance1 = TouchAreaBinder.instance;
            Intrinsics.checkExpressionValueIsNotNull(instance1, "TouchDelegateHelper.getI\u2026w(this, generation)\n    )");
            instance = instance1;
        } else {
            TouchAreaBinder current = TouchAreaBinder.instance;
            if (current == null) {
                TouchAreaBinder.instance = new TouchAreaBinder(touchDelegateHelper);
            } else {
                current.view = touchDelegateHelper;
                current.parentView = TouchAreaBinder.getParentView(touchDelegateHelper);
            }
            TouchAreaBinder instance2 = TouchAreaBinder.instance;
            Intrinsics.checkExpressionValueIsNotNull(instance2, "TouchDelegateHelper.getInstance(this)");
            instance = instance2;
        }
        return instance;
    }

    public static final void animateBounce(View $this$animateBounce, float scale, long duration, Function0<Unit> callback) {
        // A null view is ignored, and callback is then never invoked.
        if ($this$animateBounce == null) {
            return;
        }
        // Setting scale back to 1 first makes every press start from full size, even when a
        // previous shrink was cut off partway.
        $this$animateBounce.setScaleX(1.0f);
        $this$animateBounce.setScaleY(1.0f);
        // Cancelling stops any running bounce or reset, so the new target values don't mix with
        // the old animation.
        $this$animateBounce.animate().cancel();
        // Animates to the given scale and 70% opacity on the ease-in-out curve (0.42, 0, 0.58, 1).
        // This listener replaces the animator's previous one, and callback runs from
        // onAnimationEnd once the shrink finishes.
        $this$animateBounce.animate().scaleX(scale).scaleY(scale).alpha(0.7f).setInterpolator(new BezierInterpolator(0.42d, 0.0d, 0.58d, 1.0d)).setDuration(duration).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Function0<Unit> block = callback;
                if (block != null) {
                    block.invoke();
                }
            }
        }).start();
    }

    public static final void resetBounce(View $this$resetBounce, long duration, Function0<Unit> callback) {
        if ($this$resetBounce == null) {
            return;
        }
        // Unlike animateBounce, the current scale is kept, so the spring-back starts from wherever
        // an interrupted shrink left the view.
        $this$resetBounce.animate().cancel();
        // Returns scale and opacity to 1 over duration, then runs callback if it is not null.
        $this$resetBounce.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new BezierInterpolator(0.42d, 0.0d, 0.58d, 1.0d)).setDuration(duration).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Function0<Unit> block = callback;
                if (block != null) {
                    block.invoke();
                }
            }
        }).start();
    }
}
