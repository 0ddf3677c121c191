package crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.crash.CrashType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NpthTest {

    @Test
    public void anUncaughtExceptionReachesTheCallbacksOfItsTypeAndThePluginsExtraInfo() throws Exception {
        List<String> calls = new ArrayList<>();
        CrashCallbacks.instance.register((type, stack, thread) -> calls.add("all:" + type + ":" + thread.getName()
                + ":" + stack.contains("IllegalStateException: boom")), CrashType.ALL);
        CrashCallbacks.instance.register((type, stack, thread) -> calls.add("anr"), CrashType.ANR);
        // the app's start registered CommonParamsProvider for every type
        assertEquals("1.0/extion", CrashCallbacks.instance.extraInfo(CrashType.JAVA).get("git_branch"));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        worker.join();

        CrashType expected = System.currentTimeMillis() - Npth.initTime < Npth.LAUNCH_WINDOW_MS ? CrashType.LAUNCH : CrashType.JAVA;
        assertTrue(calls.toString(), calls.contains("all:" + expected + ":worker:true"));
        assertEquals(1, calls.size());
    }
}
