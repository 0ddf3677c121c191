package app.monitor;

import static org.junit.Assert.assertTrue;

import com.bytedance.common.utility.Logger;
import java.nio.charset.StandardCharsets;
import logupload.LogUploader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.BackendTest;
import testing.MainLooper;

/** On the release channel the Logger's lines reach the day's Alog file, which a last-hour upload posts. */
@RunWith(RobolectricTestRunner.class)
public class AlogUploadTest extends BackendTest {
    @Test
    public void aLastHourUploadPostsTheDayFileWithInfoAndErrorLines() throws Exception {
        // the monitors' start, once the device is registered, registers the Alog files
        MainLooper.await(() -> LogUploader.consumers.containsKey("alog"), 0, 2000);
        Logger.i("AlogUploadTest", "info line");
        Logger.e("AlogUploadTest", "error line", new IllegalStateException("boom"));
        long now = System.currentTimeMillis() / 1000;
        // the app logs on after the span's end
        Logger.i("AlogUploadTest", "one more line");

        LogUploader.onUploadCommand(now - 3600, now, null);

        String posted = server.received.stream().filter(r -> r.path.equals("/monitor/collect/c/logfile"))
                .map(r -> new String(r.body, StandardCharsets.UTF_8)).findFirst().orElse("");
        assertTrue(posted, posted.contains("/AlogUploadTest: info line"));
        assertTrue(posted, posted.contains("E/AlogUploadTest: error line\njava.lang.IllegalStateException: boom"));
    }
}
