/*
 * Checks two standard views under Robolectric. DeleteConfirmView must run only the chosen action
 * once its bounce has had time to play. PressImageView in alpha mode must hold a StateListDrawable
 * whose current drawable is half transparent while pressed and opaque again when released.
 */
package com.fenrozo.common.uistandard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.util.AttributeSet;

import com.fenrozo.common.uistandard.delete.DeleteConfirmView;
import com.fenrozo.common.uistandard.imageview.PressImageView;
import com.welsato.android.h.parent.watch.R;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiStandardViewsTest {
    /**
     * Counters bumped by the two actions. JUnit builds a new instance for each test, so each test
     * starts them at zero.
     */
    private int deleted;
    private int cancelled;

    @Test
    public void deleteConfirmRunsTheChosenActionAfterItsBounce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeleteConfirmView view = new DeleteConfirmView(activity);
        activity.setContentView(view);
        // The actions are Kotlin function types, so each lambda has to return Unit.INSTANCE.
        view.setActions(() -> { deleted++; return Unit.INSTANCE; }, () -> { cancelled++; return Unit.INSTANCE; });
        view.findViewById(R.id.delete).performClick();
        // Advances the main looper one second, so the action queued behind the bounce runs before
        // the counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, deleted);
        assertEquals(0, cancelled);
    }

    @Test
    public void pressImageViewInAlphaModeShowsAHalfTransparentCopyWhenPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.alphaMode, "true")
                .addAttribute(android.R.attr.src, "@drawable/ui_standard_icon_forward")
                .build();
        PressImageView view = new PressImageView(activity, attrs);
        StateListDrawable states = (StateListDrawable) view.getDrawable();
        view.setPressed(true);
        // 127 is half of the full alpha 255, rounded down from 127.5. After release the current
        // drawable is back at 255.
        assertEquals(127, states.getCurrent().getAlpha());
        view.setPressed(false);
        assertEquals(255, states.getCurrent().getAlpha());
    }
}
