/*
 * Starts the real home screen and taps its camera button, then drives the PermissionActivity that
 * the tap launches. The camera is refused with no rationale to show. The test expects the prompt
 * to close and a toast telling the user how to grant the permission.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.fenrozo.business.main.MainActivity;
import com.welsato.android.h.parent.watch.R;
import com.welsato.parent.module.permission.PermissionActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {

    @Test
    public void cameraRefusedForGoodPointsTheChildToTheSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Activities started while the home screen was set up are cleared, so the next started
        // activity is the one the camera click launches.
        app.clearNextStartedActivities();
        home.findViewById(R.id.iv_camera).performClick();
        // One second of looper time lets any queued or delayed work after the click run before the
        // launched intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The permission screen is built from the exact intent the click started, so it receives
        // the same extras.
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, app.getNextStartedActivity()).setup().get();

        // refused with "don't ask again": the system shows no rationale for the camera any more
        prompt.onRequestPermissionsResult(1000, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});

        // Finishing and the guide toast together show that the refusal was treated as final, not
        // as a retry.
        assertTrue(prompt.isFinishing());
        assertEquals(home.getString(R.string.home_permission_guide_notice), ShadowToast.getTextOfLatestToast());
    }
}
