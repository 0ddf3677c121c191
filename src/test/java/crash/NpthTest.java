/*
 * Throws an uncaught exception on a worker thread and checks what the crash handling produces. The
 * callback registered for CrashType.ALL must hear it once with the right type, thread and stack,
 * and the ANR-only callback must stay silent. Exactly one new JSON report must appear under
 * files/npth/crash, holding the stack, thread name, pid, custom branch, memory and step-timing
 * keys, and the session id.
 */
package crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NpthTest {

    @Test
    public void anUncaughtExceptionBecomesAReportAndReachesTheCallbacksOfItsType() throws Exception {
        List<String> calls = new ArrayList<>();
        // Packs type, thread name and whether the stack holds the thrown message into one string,
        // so a single list comparison checks all three.
        CrashCallbacks.instance.register((type, stack, thread) -> calls.add("all:" + type + ":" + thread.getName()
                + ":" + stack.contains("IllegalStateException: boom")), CrashType.ALL);
        CrashCallbacks.instance.register((type, stack, thread) -> calls.add("anr"), CrashType.ANR);
        File dir = new File(AppInfoHolder.context.getFilesDir(), "npth/crash");
        File[] before = dir.listFiles();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        worker.join();

        // A crash that comes within LAUNCH_WINDOW_MS of Npth.initTime is expected to be typed
        // LAUNCH, and any later one JAVA.
        CrashType expected = System.currentTimeMillis() - Npth.initTime < Npth.LAUNCH_WINDOW_MS ? CrashType.LAUNCH : CrashType.JAVA;
        assertEquals(List.of("all:" + expected + ":worker:true"), calls);
        File[] files = dir.listFiles();
        // Counts reports left by earlier tests. listFiles gives null when the directory does not
        // exist yet, which counts as zero.
        assertEquals((before == null ? 0 : before.length) + 1, files.length);
        File newest = files[0];
        // Picks the most recently modified file as the new report.
        for (File f : files) {
            newest = f.lastModified() >= newest.lastModified() ? f : newest;
        }
        JSONObject report = new JSONObject(new String(Files.readAllBytes(newest.toPath()), "UTF-8"));
        assertTrue(report.getString("data").contains("IllegalStateException: boom"));
        assertEquals("worker", report.getString("crash_thread_name"));
        // the stages' steps: process, the app's report plugin, heap, storage, header
        assertEquals(android.os.Process.myPid(), report.getInt("pid"));
        assertEquals("1.0/extion", report.getJSONObject("custom").getString("git_branch"));
        assertTrue(report.has("java_free_memory") && report.has("inner_free") && report.has("step_cost_5"));
        assertEquals(AppInfoHolder.getSessionId(), report.getJSONObject("header").getString("session_id"));
    }
}
