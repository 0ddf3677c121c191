/*
 * Runs a slow-method tracker during app launch with a launch-specific threshold and depth limit,
 * then restores the regular settings. Start is guarded by the running flag and does one-time setup
 * on its first call: it swaps in the launch threshold, creates and starts the shared tracker, and
 * schedules stop 10 seconds later. Start and stop both mark ReportState dirty and add or remove
 * the launch scene name. All methods synchronize on the class, so the flags and the scene set
 * change together.
 */
package app.launch.evil;

import android.os.Handler;

import com.bytedance.apm.PerfConfig;
import com.bytedance.apm.block.evil.EvilMethodSwitcher;

import app.apm.core.block.evil.EvilMethodTracker;
import app.apm.core.block.evil.ReflectUtils;
import app.apm.core.block.evil.TraceConstants;
import app.apm.core.tracing.report.ReportState;

public class LaunchEvilMethodMonitor {
    public static boolean running = false;
    public static EvilMethodTracker launchTrace;
    public static boolean initialized = false;

    /**
     * Does nothing unless started. The tracker object stays alive; only its depth limit and the
     * shared threshold switch back to the regular values.
     */
    public synchronized static void stopLaunchEvilMonitor() {
        if (!running) {
            return;
        }
        running = false;
        launchTrace.limitDepth = EvilMethodSwitcher.isLimitEvilMethodDepth();
        EvilMethodTracker.thresholdMs = EvilMethodSwitcher.getEvilThresholdMs();

        ReportState.dirty = true;
        ReportState.scenes.remove("app_launch_evil_method_scene_apm_2");
    }

    public synchronized static void startLaunchEvilMonitor() {
        if (running) {
            return;
        }
        running = true;

        // initialized never resets, so a start after stop only re-adds the scene and creates no
        // second tracker or timer.
        if (!initialized) {
            initialized = true;
            EvilMethodTracker.thresholdMs = EvilMethodSwitcher.getLaunchEvilThresholdMs();
            EvilMethodTracker.launching = true;

            if (EvilMethodSwitcher.isMessageKeyEnable()) {
                PerfConfig.setReportMessage();
            }

            ReflectUtils.reflector.setup();
            TraceConstants.instance.setup();
            launchTrace = new EvilMethodTracker(EvilMethodSwitcher.isLaunchLimitEvilMethodDepth(), true);
            launchTrace.start();
            // new Handler() binds to the calling thread's Looper, so the first start must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            stopLaunchEvilMonitor();
                        }
                    },
                    10000);
        }

        // The dirty flag is set before the scene changes, matching the order used in stop.
        ReportState.dirty = true;
        ReportState.scenes.add("app_launch_evil_method_scene_apm_2");
    }


    /**
     * Stops the tracker only when the launch switch is open and setup has run. It leaves running
     * untouched, so a later stopLaunchEvilMonitor still restores the thresholds.
     */
    public synchronized static void flushLaunchMonitor(){
      if (EvilMethodSwitcher.isOpenLaunchEvilMethod() && launchTrace != null) {
        launchTrace.stop();
      }
    }
}
