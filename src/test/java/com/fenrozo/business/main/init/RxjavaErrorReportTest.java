/*
 * Checks that an RxJava error with no error handler ends up as a crash report. The test notes the
 * files already in files/npth/crash and raises an error through Observable.error(...).subscribe().
 * It then reads the single new custom_java_ file as JSON and checks its message, its stack text
 * and its header.
 */
package com.fenrozo.business.main.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.crash.AppInfoHolder;
import io.reactivex.Observable;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxjavaErrorReportTest {

    @Test
    public void anRxErrorWithNoHandlerBecomesACaughtExceptionReport() throws Exception {
        File dir = new File(AppInfoHolder.context.getFilesDir(), "npth/crash");
        dir.mkdirs();
        // The names already present, so reports left by earlier runs are not counted.
        List<String> before = Arrays.asList(dir.list());

        // subscribe() with no error consumer passes the error on to RxJava's global error
        // handling.
        Observable.error(new IllegalStateException("rx boom")).subscribe();

        File[] reports = dir.listFiles((d, name) -> name.startsWith("custom_java_") && !before.contains(name));
        // The file list is read right after subscribe with no waiting, so the report must already
        // be on disk by then, and exactly one must be new.
        assertEquals(1, reports.length);
        JSONObject report = new JSONObject(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8"));
        assertEquals("RxJava throw Exception!", report.getString("message"));
        assertTrue(report.getString("data").contains("IllegalStateException: rx boom"));
        // the header carries the app's id and versions that the crash SDK's start took in
        JSONObject header = report.getJSONObject("header");
        assertEquals("4907", header.getString("aid"));
        assertEquals("1.0", header.getString("app_version"));
        assertEquals("4907", header.getString("update_version_code"));
    }
}
