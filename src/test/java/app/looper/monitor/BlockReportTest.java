package app.looper.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import crash.CrashCallbacks;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.BackendTest;
import testing.MainLooper;

/**
 * The APM's block detection (1500 ms, started once the device is registered) on a main-thread
 * message. The paused looper prints no dispatch lines, so the test feeds the monitor the begin and
 * end lines the Looper prints around a message, and blocks the main thread in between.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockReportTest extends BackendTest {
    @Test
    public void aTwoSecondBlockIsReportedWithTheMainThreadsStackAShortMessageIsNot() throws Exception {
        MainLooper.await(() -> LooperMonitor.listeners.stream()
                .anyMatch(l -> l instanceof BlockDetector && ((BlockDetector) l).thresholdMs == 1500L));
        List<String> blocks = new CopyOnWriteArrayList<>();
        CrashCallbacks.instance.register((type, stack, thread) -> blocks.add(thread.getName() + ": " + stack), CrashType.BLOCK);
        String begin = ">>>>> Dispatching to Handler (android.os.Handler) {5e1f} app.SlowTask@2b: 0";
        String end = "<<<<< Finished to Handler (android.os.Handler) {5e1f} app.SlowTask@2b";

        LooperMonitor.printer.println(begin);
        LooperMonitor.printer.println(end);
        assertEquals(List.of(), blocks);

        LooperMonitor.printer.println(begin);
        Thread.sleep(2000);
        LooperMonitor.printer.println(end);

        assertEquals(1, blocks.size());
        assertTrue(blocks.get(0), blocks.get(0).startsWith(android.os.Looper.getMainLooper().getThread().getName() + ": ") && blocks.get(0).contains("java.lang.Thread.sleep")
                && blocks.get(0).contains("BlockReportTest.aTwoSecondBlockIsReported"));
        File newest = null;
        for (File f : new File(AppInfoHolder.context.getFilesDir(), "npth/crash").listFiles((d, n) -> n.startsWith("block_"))) {
            newest = newest == null || f.lastModified() > newest.lastModified() ? f : newest;
        }
        JSONObject report = new JSONObject(new String(Files.readAllBytes(newest.toPath()), "UTF-8"));
        // the crash reporter uploads what is left there: this one is not for the other tests
        newest.delete();
        assertTrue(report.getLong("block_duration") >= 2000L);
        assertEquals(begin, report.getString("block_message"));
        assertTrue(report.getString("data").contains("BlockReportTest.aTwoSecondBlockIsReported"));
        assertTrue(report.has("activity_trace"));
    }
}
