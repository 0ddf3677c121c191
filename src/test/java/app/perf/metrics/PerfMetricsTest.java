package app.perf.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.logs.LogUtil;
import com.fenrozo.business.main.MainActivity;
import com.fenrozo.business.usercenter.about.AboutActivity;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import testing.BackendTest;
import testing.MainLooper;

/** The APM's perf monitors, fed by its lifecycle observer, send their metrics to the log host. */
@RunWith(RobolectricTestRunner.class)
public class PerfMetricsTest extends BackendTest {
    @Test
    public void cpuTimeIsTakenAcrossAnActivitySwitchAndSentWhenTheAppLeaves() throws Exception {
        // the process as the device knows it: its /proc/<pid>/stat holds the CPU time
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the log upload opens once the APM has started (after the device registration)
        MainLooper.await(() -> LogUtil.gate.allow(RuntimeEnvironment.getApplication()));
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).create().start();
        main.pause();
        about.resume();
        main.stop();
        about.pause().stop();

        // the CPU time taken as the app left, in the foreground, on the activity then on top
        // (the log sender sends one stored log a pass, 5 s apart: earlier tests' logs may go first)
        MainLooper.await(() -> cpuLog().isPresent(), 0, 6000);
        JSONObject log = cpuLog().get();
        assertEquals("performance_monitor", log.getString("log_type"));
        assertTrue(log.getLong("value") > 0);
    }

    private static Optional<JSONObject> cpuLog() {
        return server.received.stream().filter(r -> r.path.equals("/monitor/collect/batch/"))
                .map(r -> json(new String(r.body, StandardCharsets.UTF_8)))
                .filter(j -> j.optString("service").equals("cpu_active_time") && j.optInt("front") == 1
                        && j.optString("scene").equals(AboutActivity.class.getName())).findFirst();
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (org.json.JSONException e) {
            throw new AssertionError(text, e);
        }
    }
}
