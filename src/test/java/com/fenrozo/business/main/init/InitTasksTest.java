package com.fenrozo.business.main.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.init.PeriodScheduler;
import app.screenshot.ScreenshotRegistry;
import guard.ExceptionGuard;
import guard.model.StartType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import security.sdk.SecManager;

@RunWith(RobolectricTestRunner.class)
public class InitTasksTest {

    @Test
    public void registrationCrashMonitorAndSecurityTasksRunAtStart() {
        List<String> ran = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PeriodScheduler.TAG)) {
            if (item.msg.startsWith("ran ")) {
                ran.add(item.msg.split(" ")[1]);
            }
        }
        for (String task : new String[] {"init_alog_task", "init_applog_task", "init_godzilla_task", "init_npth_task", "init_secsdk_task",
                "init_monitor_sync_task", "init_monitor_async_task", "init_event_trace_task"}) {
            assertTrue(task + " in " + ran, ran.contains(task));
        }
        // the crash SDK started the exception guard that InitGodzillaTask set up
        assertEquals(StartType.REGISTER_EXCEPTION, ExceptionGuard.manager.started);
    }

    @Test
    public void theSecuritySdkRefusesTheLicenceSoItNeverStarts() {
        assertFalse(SecManager.started);
        // and the identity reporter finds no started instance to hand the ids to
        assertTrue(ScreenshotRegistry.instances.isEmpty());
    }

    @Test
    public void theCrashSdkNeedsTheExceptionGuardFirst() {
        ExceptionGuard guard = ExceptionGuard.manager;
        ExceptionGuard.manager = null;
        try {
            RuntimeException e = assertThrows(RuntimeException.class, NpthAction.INSTANCE::invoke);
            assertEquals("Godzilla.init() method must be called first", e.getMessage());
        } finally {
            ExceptionGuard.manager = guard;
        }
    }
}
