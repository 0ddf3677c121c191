/*
 * Checks that ToastRunnable shows a toast at the requested position and offset, using a layout
 * with a text view, and cancels the toast it showed before. The first run asks for CENTER with no
 * offset, the second for TOP at 12; null is passed for the remaining options in both runs.
 */
package app.bounce.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.welsato.android.h.parent.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastRunnableTest {

    @Test
    public void showsOneToastAtATimeAtTheAskedPosition() {
        Application app = RuntimeEnvironment.getApplication();
        new ToastRunnable(app, "first", Toast.LENGTH_SHORT, null, ToastPosition.CENTER, null).run();
        Toast first = ShadowToast.getLatestToast();
        new ToastRunnable(app, "second", Toast.LENGTH_SHORT, null, ToastPosition.TOP, 12).run();
        Toast second = ShadowToast.getLatestToast();

        // Showing the second toast is expected to cancel the first one, so at most one toast is on
        // screen.
        assertTrue(shadowOf(first).isCancelled());
        assertEquals(Gravity.CENTER, first.getGravity());
        assertEquals(Gravity.TOP, second.getGravity());
        // The last constructor argument becomes the y offset; the first run passes null there.
        assertEquals(12, second.getYOffset());
        // The message is written into the R.id.text view of the toast's layout.
        assertEquals("second", ((TextView) second.getView().findViewById(R.id.text)).getText().toString());
    }
}
