/*
 * Checks the app's start-up tasks by what they leave behind. ran() reads the names that
 * PeriodScheduler logged as "ran <name>". The first test waits for the file manager task, which
 * runs off the main thread, then checks the full list and the state the tasks set up. The second
 * test checks that the crash SDK's start action refuses to run while ExceptionGuard.manager is
 * null.
 */
package com.fenrozo.business.main.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.filecache.FileManagerRegistry;
import app.init.PeriodScheduler;
import app.question.image.QuestionImageDownloader;
import com.facebook.drawee.backends.pipeline.Fresco;
import guard.ExceptionGuard;
import guard.model.StartType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import text.format.template.config.RenderConfig;

@RunWith(RobolectricTestRunner.class)
public class InitTasksTest {

    /**
     * Takes the second word of each message that begins with "ran ", so "ran init_fresco_task"
     * gives "init_fresco_task". Other messages under the tag are skipped.
     */
    private static List<String> ran() {
        List<String> ran = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PeriodScheduler.TAG)) {
            if (item.msg.startsWith("ran ")) {
                ran.add(item.msg.split(" ")[1]);
            }
        }
        return ran;
    }

    @Test
    public void registrationCrashMonitorSecurityAndImageTasksRunAtStart() throws Exception {
        // the file manager task runs off the main thread
        for (int i = 0; i < 200 && !ran().contains("init_file_manager_task"); i++) {
            Thread.sleep(10);
        }
        List<String> ran = ran();
        for (String task : new String[] {"init_alog_task", "init_applog_task", "init_godzilla_task", "init_npth_task", "init_secsdk_task",
                "init_monitor_sync_task", "init_monitor_async_task", "init_event_trace_task",
                "init_fresco_task", "init_file_manager_task", "LatexInitTask"}) {
            assertTrue(task + " in " + ran, ran.contains(task));
        }
        // the crash SDK started the exception guard that InitGodzillaTask set up
        assertEquals(StartType.REGISTER_EXCEPTION, ExceptionGuard.manager.started);
        // the image tasks set up Fresco, the formula images' downloader and the file manager
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(RenderConfig.ConfigHolder.getImageDownloader() instanceof QuestionImageDownloader);
        assertSame(app, RenderConfig.ConfigHolder.getContext());
        assertSame(app, FileManagerRegistry.context);
    }

    @Test
    public void theCrashSdkNeedsTheExceptionGuardFirst() {
        ExceptionGuard guard = ExceptionGuard.manager;
        // Clears the shared guard to show what happens when the crash SDK starts first. The
        // finally block restores it, so later tests still see the guard set up at start.
        ExceptionGuard.manager = null;
        try {
            // The action itself must throw, with the exact message checked below.
            RuntimeException e = assertThrows(RuntimeException.class, NpthAction.INSTANCE::invoke);
            assertEquals("Godzilla.init() method must be called first", e.getMessage());
        } finally {
            ExceptionGuard.manager = guard;
        }
    }
}
