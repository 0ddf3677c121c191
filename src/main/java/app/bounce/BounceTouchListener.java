/*
 * Touch listener that gives a view press feedback. Pressing shrinks it to 95% scale and dims it,
 * and lifting or cancelling restores it; each change takes 300 ms.
 */
package app.bounce;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.common.utility.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class BounceTouchListener implements View.OnTouchListener {
    public final View view;

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "motionEvent");
        // Actions 0, 1 and 3 are MotionEvent down, up and cancel. Move and every other action fall
        // to the default branch and change nothing.
        switch (motionEvent.getAction()) {
            case 0:
                Logger.d("bounceWhenPressed", "ACTION_DOWN");
                ViewBounceKt.animateBounce(this.view, 0.95f, 300, null);
                // Returning false leaves the event unconsumed, so the view's own press and click
                // handling still runs once the animation has started.
                return false;
            case 1:
            case 3:
                Logger.d("bounceWhenPressed", "ACTION_UP or ACTION_CANCEL");
                ViewBounceKt.resetBounce(this.view, 300, null);
                return false;
            default:
                return false;
        }
    }

    public BounceTouchListener(View view) {
        this.view = view;
    }
}
