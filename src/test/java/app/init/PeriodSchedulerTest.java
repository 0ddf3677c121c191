/*
 * Checks the start-up task scheduler against what it logged while the app started. Every logged
 * task must appear once and after all of its dependencies. A task that throws during a period must
 * be reported and leave runPeriodSync, unless the config turns that off. The second test injects a
 * task into the live InitTaskManager and swaps TaskManager's config, restoring it at the end.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import task.scheduler.config.MatchMode;
import task.scheduler.config.TaskConfig;
import task.scheduler.model.TaskInfo;
import task.scheduler.model.TaskPeriod;

@RunWith(RobolectricTestRunner.class)
public class PeriodSchedulerTest {

    /** What the scheduler logged as finished during the app's start, in order. */
    private static List<String> finishedAtStart() {
        // Each matching log line is a prefix, then the task id, then other words; the first word
        // after the prefix is taken as the id.
        List<String> order = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PeriodScheduler.TAG)) {
            // Period markers, tasks that ran, and tasks skipped for another process all count as
            // finished, since each releases its dependants.
            for (String prefix : new String[] {"period marker ", "ran ", "not for this process, skipped: "}) {
                if (item.msg.startsWith(prefix)) {
                    order.add(item.msg.substring(prefix.length()).split(" ")[0]);
                }
            }
        }
        return order;
    }

    @Test
    public void startRunsEachTaskOnceAfterEveryTaskItDependsOn() {
        List<String> order = finishedAtStart();
        // the graph as collected, before the start drained its dependency lists
        PeriodScheduler.INSTANCE.initTasks();
        InitTaskManager graph = PeriodScheduler.INSTANCE.taskManager;
        // All dependencies of APP_SUPER2ONCREATEEND_END, and the marker itself, must appear in the
        // start's log.
        assertTrue(order.containsAll(graph.getDependencies("APP_SUPER2ONCREATEEND_END")));
        assertTrue(order.contains("APP_SUPER2ONCREATEEND_END"));
        // For task B at index 5 depending on A, A must sit at an index from 0 to 4; a missing
        // dependency gives -1 and fails too.
        for (int i = 0; i < order.size(); i++) {
            String task = order.get(i);
            assertEquals(task, 1, Collections.frequency(order, task));
            for (String dependency : graph.getDependencies(task)) {
                int at = order.indexOf(dependency);
                assertTrue(task + " ran before " + dependency, at >= 0 && at < i);
            }
        }
    }

    /**
     * Referenced by the TaskInfo below through its class name; running it always throws
     * IllegalStateException.
     */
    public static final class FailingTask implements Runnable {
        @Override
        public void run() {
            throw new IllegalStateException("task failed");
        }
    }

    @Test
    public void aFailingTaskIsReportedAndStopsTheStartUnlessReportOnlyOnErrorIsSet() {
        TaskConfig started = TaskManager.config;
        InitTaskManager tasks = PeriodScheduler.INSTANCE.taskManager;
        TaskInfo failing = new TaskInfo("failing", true, 10000f, Collections.singletonList("all"),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), FailingTask.class.getName());
        // Adding the task to the map and marking it ready puts it into the next synchronous run of
        // a period.
        tasks.taskMap.put(failing.taskId, failing);
        tasks.makeTaskReady(failing);
        // as the app starts: reportOnlyOnError false, the failure leaves the period
        assertThrows(IllegalStateException.class, () -> TaskManager.runPeriodSync(TaskPeriod.MAIN_ONCREATE2SUPER));
        // The first reporter message names the exception kind and the period that was running.
        assertTrue(ShadowLog.getLogsForTag("ExceptionReporter").get(0).msg.startsWith("ON_PERIOD_EXCEPTION MAIN_ONCREATE2SUPER"));

        // Clearing finished lets the same task be made ready and run a second time.
        failing.finished = false;
        tasks.makeTaskReady(failing);
        // Every setting but this config's flags is taken from the start's config, so the run below
        // differs only in how the failure is handled.
        TaskManager.init(new TaskConfig(false, RuntimeEnvironment.getApplication(), MatchMode.CONTAIN, started.executor,
                null, 1, true, started.processName, 200, true, null));
        ShadowLog.clear();
        // With this config the failure no longer escapes; the call returns normally.
        TaskManager.runPeriodSync(TaskPeriod.MAIN_ONCREATE2SUPER);
        // The second reporter message uses the colon form, kind then period.
        assertEquals("ON_PERIOD_EXCEPTION:MAIN_ONCREATE2SUPER", ShadowLog.getLogsForTag("ExceptionReporter").get(1).msg);
        // The start's config is put back so later tests see the scheduler as the app set it up.
        TaskManager.init(started);
    }
}
