/*
 * Checks that a layout inflated ahead of time on the inflate executor goes to the first activity
 * that takes it. The view is handed out wrapped so its context's base is that activity, and only
 * once.
 */
package ui.inflate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.view.View;

import com.welsato.android.h.parent.watch.R;

import app.executor.AppExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncInflateCacheTest {
    @Test
    public void viewInflatedAheadIsHandedOutOnceOnTheActivity() throws Exception {
        int layout = R.layout.ui_standard_layout_common_toast;
        AsyncInflateCache.INSTANCE.preInflate(layout);
        // the inflate executor runs one task at a time: this one ends after the inflation
        AppExecutors.INSTANCE.getInflateExecutor().submit(() -> { }).get();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = AsyncInflateCache.INSTANCE.takeInflatedView(activity, layout);
        assertNotNull(view.findViewById(R.id.text));
        // The view was inflated before this activity existed, yet its MutableContextWrapper must
        // have the activity as its base by the time it is taken.
        assertSame(activity, ((MutableContextWrapper) view.getContext()).getBaseContext());
        // A second take finds nothing left for the layout and gives null, so one pre-inflate
        // serves one taker.
        assertNull(AsyncInflateCache.INSTANCE.takeInflatedView(activity, layout));
    }
}
