/*
 * Writes a pending report into files/npth/crash, starts the crash SDK through StartupTask and
 * idles the event dispatcher's looper. Afterwards the file must be gone. A crash_config request
 * with os=Android must have reached the server, and its config must be saved to
 * npth/configCrash/configFile. A gzipped /monitor/collect/c/crash upload must carry the report
 * body unchanged.
 */
package crash.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.crash.AppInfoHolder;
import app.crash.runtime.EventDispatcherProvider;
import backend.BackendStandIn;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.BackendTest;

/** A crash report left on disk is uploaded at the crash SDK's start, after a config fetch. */
@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest extends BackendTest {
    @Test
    public void pendingReportIsUploadedAndDeleted() throws Exception {
        File dir = new File(AppInfoHolder.context.getFilesDir(), "npth/crash");
        dir.mkdirs();
        File report = new File(dir, "java_1.json");
        Files.write(report.toPath(), "{\"data\":\"boom\"}".getBytes("UTF-8"));

        // the crash SDK's start (Npth.init) uploads what earlier runs left
        StartupTask.start(AppInfoHolder.context);
        // Runs everything queued on the dispatcher's looper, so the start's work is finished
        // before the checks.
        shadowOf(EventDispatcherProvider.getDispatcher().getLooper()).idle();

        assertFalse(report.exists());
        BackendStandIn.Received config = server.received.stream()
                .filter(r -> r.path.endsWith("/crash_config")).findFirst().get();
        assertTrue(config.query.contains("os=Android"));
        // The fetched crash config must have been written to disk.
        assertTrue(new File(AppInfoHolder.context.getFilesDir(), "npth/configCrash/configFile").exists());
        // (beside the reports of caught exceptions that earlier tests left)
        assertTrue(server.received.stream().filter(r -> r.path.equals("/monitor/collect/c/crash"))
                .anyMatch(r -> "{\"data\":\"boom\"}".equals(gunzip(r.body))));
    }

    /**
     * Decompresses a request body as gzip and decodes it as UTF-8. An IOException, for instance
     * from a body that is not gzip, is rethrown unchecked so the method can be called inside the
     * stream lambda.
     */
    private static String gunzip(byte[] body) {
        try {
            return new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
