/*
 * Keeps the bookkeeping for a dependency graph of startup tasks and hands tasks out as their
 * dependencies finish. collectTasks fills the shared TaskCollectorManager index once and adopts it
 * as taskMap. It then copies every entry into pendingTasks and releases the entries that have no
 * dependencies. A released task goes to syncReadyTasks or asyncReadyTasks according to its
 * mustRunInMainThread flag, and consumers take it with pollSyncTask or pollAsyncTask. Consumers
 * must then call finishTask, which strikes the finished id from each pending dependent and
 * releases any dependent left with an empty list. collectTasks has to run first, and the pending
 * list and the dependency lists are shared state guarded by lock.
 */
package app.init;

import app.init.log.Logger;
import kotlin.jvm.internal.Intrinsics;
import task.scheduler.model.TaskInfo;
import app.init.monitor.trace.TaskTrace;
import common.text.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * No method here clears pendingTasks or the two queues, so one instance is meant to hold the state
 * of a single collectTasks run.
 */
public final class InitTaskManager {
    /**
     * Tag used only by makeTaskReady's debug log; collectTasks logs with an empty tag instead.
     */
    public final String tag = "InitTaskManager";
    /**
     * Starts empty and is replaced, not merged, by collectTasks with the shared index map. Until
     * then every lookup misses, so getTaskWeight returns -1 and getDependencies returns an empty
     * list.
     */
    public Map<String, TaskInfo> taskMap = new LinkedHashMap();
    /**
     * Tasks not yet released to a queue. collectTasks seeds it with every entry and makeTaskReady
     * removes each task as it is queued. finishTask only trims dependencies of tasks still in
     * here, and hasPendingAsyncTasks scans it for work that will be able to run off the main
     * thread.
     */
    public final ArrayList<TaskInfo> pendingTasks = new ArrayList<>();
    /**
     * Released tasks whose mustRunInMainThread flag is set; pollSyncTask drains it.
     * PriorityBlockingQueue without a comparator needs its elements to be Comparable, and it hands
     * out the least TaskInfo by that ordering first.
     */
    public final PriorityBlockingQueue<TaskInfo> syncReadyTasks = new PriorityBlockingQueue<>();
    /**
     * Released tasks without the main-thread flag; pollAsyncTask drains it, either blocking or
     * with a timeout.
     */
    public final PriorityBlockingQueue<TaskInfo> asyncReadyTasks = new PriorityBlockingQueue<>();
    /**
     * Guards pendingTasks and the dependencies lists inside taskMap entries, and finishTask,
     * hasPendingAsyncTasks and getDependencies all hold it. The queues are thread-safe on their
     * own, so the poll methods take from them without it.
     */
    public final Object lock = new Object();
    /**
     * Counts tasks marked finished. finishTask bumps it at most once per task because the finished
     * flag turns repeat calls into no-ops.
     */
    public AtomicInteger finishedCount = new AtomicInteger(0);

    /**
     * Builds or reuses the task table, points taskMap at it and releases every task that waits on
     * nothing, then tells TaskGraph whether the table was empty. It must run before any poll or
     * finish call, because until then pendingTasks and both queues are empty.
     */
    public final void collectTasks() {
        // A single start time is used, so both trace records below measure from method entry and
        // the second span contains the first.
        long start = System.currentTimeMillis();
        // Registers every startup task once, with its processes, dependents and dependencies.
        if (TaskCollectorManager.initTaskIndexes.isEmpty()) {
            TaskCollectorManager.initTaskIndexes.clear();
            // The first entry starts with a fresh dependents list. Every later entry instead takes
            // as its dependents the list returned by the putSetting call that stored the entry
            // before it.
            ArrayList<String> dependents = new ArrayList<>();
            ArrayList<String> dependencies = new ArrayList<>();
            List<String> remaining = new ArrayList<>();
            // Each entry passes its dependents and dependencies lists to one helper call, followed
            // by names, and the list the helper returns becomes that entry's processes list.
            List processes = Strings.addPairsToLists(dependents, "init_monitor_async_task", "APP_ONCREATE2SUPER_END", dependencies, "APP_SUPER2ATTACHBASEEND_START");
            // remaining repeats the names given to the helper after the dependencies argument.
            // finishTask only ever removes from dependencies, so this separate list keeps the
            // original set while dependencies shrinks.
            remaining.add("APP_SUPER2ATTACHBASEEND_START");
            // Each entry appends exactly one of "all" or "main" to its processes list.
            processes.add("all");
            // The key given to putSetting is repeated as the first TaskInfo argument in every
            // entry. finishTask looks dependents up by map key but removes by taskId, so the two
            // must be the same string or a finish would never clear the edge.
            ArrayList dependents2 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_monitor_sync_task", new TaskInfo("init_monitor_sync_task", true, 76.49751f, processes, dependents, dependencies, remaining, "com.fenrozo.business.main.init.InitMonitorSyncTask"));
            ArrayList<String> dependencies2 = new ArrayList<>();
            List<String> remaining2 = new ArrayList<>();
            List processes2 = Strings.addToTwoLists(dependents2, "MAIN_ONRESUME2SUPER_END", dependencies2, "MAIN_SUPER2ONCREATEEND_END");
            remaining2.add("MAIN_SUPER2ONCREATEEND_END");
            processes2.add("main");
            // Entries with an upper-case id pass "init_shceduler_internal_task" as the last
            // argument where the other entries pass a class name.
            ArrayList dependents3 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "MAIN_ONRESUME2SUPER_START", new TaskInfo("MAIN_ONRESUME2SUPER_START", true, 4.4975123f, processes2, dependents2, dependencies2, remaining2, "init_shceduler_internal_task"));
            ArrayList<String> dependencies3 = new ArrayList<>();
            List<String> remaining3 = new ArrayList<>();
            // init_rpc_task waits on APP_ONCREATE2SUPER_START and init_ttnet_task. init_ttnet_task
            // names init_rpc_task among its dependents further down, and that back-link is what
            // lets finishing init_ttnet_task strike it from this list.
            List processes3 = Strings.addThreeToLists(dependents3, "APP_SUPER2ONCREATEEND_END", dependencies3, "APP_ONCREATE2SUPER_START", "init_ttnet_task");
            remaining3.add("APP_ONCREATE2SUPER_START");
            remaining3.add("init_ttnet_task");
            processes3.add("main");
            ArrayList dependents4 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_rpc_task", new TaskInfo("init_rpc_task", false, 18.497513f, processes3, dependents3, dependencies3, remaining3, "com.fenrozo.business.main.init.InitRpcTask"));
            ArrayList<String> dependencies4 = new ArrayList<>();
            List<String> remaining4 = new ArrayList<>();
            List processes4 = Strings.addToTwoLists(dependents4, "APP_ONCREATE2SUPER_END", dependencies4, "APP_SUPER2ATTACHBASEEND_START");
            remaining4.add("APP_SUPER2ATTACHBASEEND_START");
            processes4.add("main");
            // The same helper pattern recurs for most entries below; only the names, the boolean,
            // the float and the last argument change.
            ArrayList dependents5 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_global_thread_task", new TaskInfo("init_global_thread_task", false, 38.497513f, processes4, dependents4, dependencies4, remaining4, "com.fenrozo.business.main.init.InitGlobalThreadTask"));
            ArrayList<String> dependencies5 = new ArrayList<>();
            List<String> remaining5 = new ArrayList<>();
            List processes5 = Strings.addToTwoLists(dependents5, "MAIN_ONRESUME2SUPER_START", dependencies5, "MAIN_SUPER2ONCREATEEND_START");
            remaining5.add("MAIN_SUPER2ONCREATEEND_START");
            processes5.add("main");
            ArrayList dependents6 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "MAIN_SUPER2ONCREATEEND_END", new TaskInfo("MAIN_SUPER2ONCREATEEND_END", true, 5.4975123f, processes5, dependents5, dependencies5, remaining5, "init_shceduler_internal_task"));
            ArrayList<String> dependencies6 = new ArrayList<>();
            List<String> remaining6 = new ArrayList<>();
            List processes6 = Strings.addToTwoLists(dependents6, "SPLASH_ONCREATE2SUPER_END", dependencies6, "APP_SUPER2ONCREATEEND_END");
            remaining6.add("APP_SUPER2ONCREATEEND_END");
            processes6.add("main");
            // dependents7 is declared as a plain List, and names are added to it one by one below
            // instead of through a helper.
            List dependents7 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "SPLASH_ONCREATE2SUPER_START", new TaskInfo("SPLASH_ONCREATE2SUPER_START", true, 16.497513f, processes6, dependents6, dependencies6, remaining6, "init_shceduler_internal_task"));
            // init_applog_task's three lists are filled entirely by explicit adds, so its edges
            // can be read straight from this block.
            List<String> dependencies7 = new ArrayList<>();
            List<String> remaining7 = new ArrayList<>();
            List<String> processes7 = new ArrayList<>();
            // init_setting_task later adds init_applog_task to its own dependencies directly, so
            // finishing this task is one of the steps that releases init_setting_task.
            dependents7.add("init_event_trace_task");
            dependents7.add("init_setting_task");
            dependents7.add("APP_SUPER2ONCREATEEND_END");
            // Worked trace: this list starts as [APP_ONCREATE2SUPER_START, init_ttnet_task], and
            // both of those entries add init_applog_task to their dependents. When
            // APP_ONCREATE2SUPER_START finishes, finishTask leaves [init_ttnet_task]. When
            // init_ttnet_task finishes, the list is empty and makeTaskReady queues the task.
            dependencies7.add("APP_ONCREATE2SUPER_START");
            dependencies7.add("init_ttnet_task");
            // remaining7 gets the same two names in the same order, so it still reads
            // [APP_ONCREATE2SUPER_START, init_ttnet_task] after both have finished.
            remaining7.add("APP_ONCREATE2SUPER_START");
            remaining7.add("init_ttnet_task");
            processes7.add("main");
            ArrayList dependents8 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_applog_task", new TaskInfo("init_applog_task", false, 54.497513f, processes7, dependents7, dependencies7, remaining7, "com.fenrozo.business.main.init.InitApplogTask"));
            ArrayList<String> dependencies8 = new ArrayList<>();
            List<String> remaining8 = new ArrayList<>();
            List processes8 = Strings.addThreeToLists(dependents8, "APP_ONCREATE2SUPER_START", dependencies8, "APP_SUPER2ATTACHBASEEND_START", "init_alog_task");
            // Names added directly after a helper call extend the same dependencies list, so
            // APP_SUPER2ATTACHBASEEND_END also waits on init_sp_task. remaining8 then repeats all
            // three names.
            dependencies8.add("init_sp_task");
            remaining8.add("APP_SUPER2ATTACHBASEEND_START");
            remaining8.add("init_alog_task");
            remaining8.add("init_sp_task");
            processes8.add("all");
            List dependents9 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "APP_SUPER2ATTACHBASEEND_END", new TaskInfo("APP_SUPER2ATTACHBASEEND_END", true, 399.4975f, processes8, dependents8, dependencies8, remaining8, "init_shceduler_internal_task"));
            // Nothing is added to dependencies9 or remaining9. This entry therefore reaches the
            // seeding loop with an empty list and is released as soon as the table is built, with
            // no finishTask call needed to start it.
            ArrayList<String> dependencies9 = new ArrayList<>();
            ArrayList<String> remaining9 = new ArrayList<>();
            List<String> processes9 = new ArrayList<>();
            // Its only explicit dependent is APP_ATTACHBASE2SUPER_END. That entry passes
            // APP_ATTACHBASE2SUPER_START to its helper call with its dependencies list, so
            // finishing this root is what releases it.
            dependents9.add("APP_ATTACHBASE2SUPER_END");
            processes9.add("all");
            ArrayList dependents10 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "APP_ATTACHBASE2SUPER_START", new TaskInfo("APP_ATTACHBASE2SUPER_START", true, 2074.4976f, processes9, dependents9, dependencies9, remaining9, "init_shceduler_internal_task"));
            ArrayList<String> dependencies10 = new ArrayList<>();
            List<String> remaining10 = new ArrayList<>();
            List processes10 = Strings.addToTwoLists(dependents10, "SPLASH_SUPER2ONCREATEEND_START", dependencies10, "SPLASH_ONCREATE2SUPER_START");
            remaining10.add("SPLASH_ONCREATE2SUPER_START");
            processes10.add("main");
            ArrayList dependents11 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "SPLASH_ONCREATE2SUPER_END", new TaskInfo("SPLASH_ONCREATE2SUPER_END", true, 15.497513f, processes10, dependents10, dependencies10, remaining10, "init_shceduler_internal_task"));
            ArrayList<String> dependencies11 = new ArrayList<>();
            List<String> remaining11 = new ArrayList<>();
            List processes11 = Strings.addToTwoLists(dependents11, "APP_SUPER2ONCREATEEND_END", dependencies11, "APP_ONCREATE2SUPER_START");
            remaining11.add("APP_ONCREATE2SUPER_START");
            processes11.add("all");
            ArrayList dependents12 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_search_chain_task", new TaskInfo("init_search_chain_task", true, 18.497513f, processes11, dependents11, dependencies11, remaining11, "com.fenrozo.business.main.init.InitSearchChainTask"));
            ArrayList<String> dependencies12 = new ArrayList<>();
            List<String> remaining12 = new ArrayList<>();
            List processes12 = Strings.addToTwoLists(dependents12, "SPLASH_SUPER2ONCREATEEND_END", dependencies12, "SPLASH_ONCREATE2SUPER_END");
            remaining12.add("SPLASH_ONCREATE2SUPER_END");
            processes12.add("main");
            ArrayList dependents13 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "SPLASH_SUPER2ONCREATEEND_START", new TaskInfo("SPLASH_SUPER2ONCREATEEND_START", true, 14.497513f, processes12, dependents12, dependencies12, remaining12, "init_shceduler_internal_task"));
            ArrayList<String> dependencies13 = new ArrayList<>();
            List<String> remaining13 = new ArrayList<>();
            List processes13 = Strings.addToTwoLists(dependents13, "MAIN_SUPER2ONRESUMEEND_END", dependencies13, "MAIN_ONRESUME2SUPER_END");
            remaining13.add("MAIN_ONRESUME2SUPER_END");
            processes13.add("main");
            ArrayList dependents14 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "MAIN_SUPER2ONRESUMEEND_START", new TaskInfo("MAIN_SUPER2ONRESUMEEND_START", true, 2.4975123f, processes13, dependents13, dependencies13, remaining13, "init_shceduler_internal_task"));
            ArrayList<String> dependencies14 = new ArrayList<>();
            List<String> remaining14 = new ArrayList<>();
            List processes14 = Strings.addToTwoLists(dependents14, "MAIN_SUPER2ONRESUMEEND_START", dependencies14, "MAIN_ONRESUME2SUPER_START");
            remaining14.add("MAIN_ONRESUME2SUPER_START");
            processes14.add("main");
            ArrayList dependents15 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "MAIN_ONRESUME2SUPER_END", new TaskInfo("MAIN_ONRESUME2SUPER_END", true, 3.4975123f, processes14, dependents14, dependencies14, remaining14, "init_shceduler_internal_task"));
            ArrayList<String> dependencies15 = new ArrayList<>();
            List<String> remaining15 = new ArrayList<>();
            List processes15 = Strings.addToTwoLists(dependents15, "APP_ONCREATE2SUPER_END", dependencies15, "APP_SUPER2ATTACHBASEEND_START");
            remaining15.add("APP_SUPER2ATTACHBASEEND_START");
            processes15.add("all");
            ArrayList dependents16 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_rxjava_error_handler_task", new TaskInfo("init_rxjava_error_handler_task", false, 38.497513f, processes15, dependents15, dependencies15, remaining15, "com.fenrozo.business.main.init.InitRxJavaErrorHandlerTask"));
            ArrayList<String> dependencies16 = new ArrayList<>();
            List<String> remaining16 = new ArrayList<>();
            List processes16 = Strings.addPairsToLists(dependents16, "init_ttnet_task", "APP_ONCREATE2SUPER_END", dependencies16, "APP_SUPER2ATTACHBASEEND_START");
            remaining16.add("APP_SUPER2ATTACHBASEEND_START");
            processes16.add("main");
            ArrayList dependents17 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_secsdk_task", new TaskInfo("init_secsdk_task", false, 146.49751f, processes16, dependents16, dependencies16, remaining16, "com.fenrozo.business.main.init.InitSecSdkTask"));
            ArrayList<String> dependencies17 = new ArrayList<>();
            List<String> remaining17 = new ArrayList<>();
            List processes17 = Strings.addThreeToLists(dependents17, "APP_SUPER2ONCREATEEND_END", dependencies17, "APP_ONCREATE2SUPER_START", "init_ttnet_task");
            // init_setting_task waits on init_applog_task in addition to the two names given to
            // the helper, and remaining17 lists all three.
            dependencies17.add("init_applog_task");
            remaining17.add("APP_ONCREATE2SUPER_START");
            remaining17.add("init_ttnet_task");
            remaining17.add("init_applog_task");
            processes17.add("main");
            ArrayList dependents18 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_setting_task", new TaskInfo("init_setting_task", false, 18.497513f, processes17, dependents17, dependencies17, remaining17, "com.fenrozo.business.main.init.InitSettingTask"));
            ArrayList<String> dependencies18 = new ArrayList<>();
            List<String> remaining18 = new ArrayList<>();
            List processes18 = Strings.addPairsToLists(dependents18, "homework_task", "APP_SUPER2ONCREATEEND_END", dependencies18, "APP_ONCREATE2SUPER_END");
            remaining18.add("APP_ONCREATE2SUPER_END");
            processes18.add("all");
            ArrayList dependents19 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "APP_SUPER2ONCREATEEND_START", new TaskInfo("APP_SUPER2ONCREATEEND_START", true, 36.497513f, processes18, dependents18, dependencies18, remaining18, "init_shceduler_internal_task"));
            ArrayList<String> dependencies19 = new ArrayList<>();
            List<String> remaining19 = new ArrayList<>();
            List processes19 = Strings.addThreeToLists(dependents19, "APP_SUPER2ONCREATEEND_END", dependencies19, "APP_SUPER2ATTACHBASEEND_START", "init_fresco_task");
            remaining19.add("APP_SUPER2ATTACHBASEEND_START");
            remaining19.add("init_fresco_task");
            processes19.add("main");
            ArrayList dependents20 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_async_inflate_task", new TaskInfo("init_async_inflate_task", false, 18.497513f, processes19, dependents19, dependencies19, remaining19, "com.fenrozo.business.main.init.InitAsyncInflateTask"));
            ArrayList<String> dependencies20 = new ArrayList<>();
            List<String> remaining20 = new ArrayList<>();
            List processes20 = Strings.addPairsToLists(dependents20, "init_async_inflate_task", "APP_SUPER2ONCREATEEND_END", dependencies20, "APP_SUPER2ATTACHBASEEND_START");
            // init_fresco_task also waits on init_file_manager_task. It stays pending until both
            // that task and the name passed to the helper have finished.
            dependencies20.add("init_file_manager_task");
            remaining20.add("APP_SUPER2ATTACHBASEEND_START");
            remaining20.add("init_file_manager_task");
            processes20.add("main");
            ArrayList dependents21 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_fresco_task", new TaskInfo("init_fresco_task", true, 36.497513f, processes20, dependents20, dependencies20, remaining20, "com.fenrozo.business.main.init.InitFrescoTask"));
            ArrayList<String> dependencies21 = new ArrayList<>();
            List<String> remaining21 = new ArrayList<>();
            List processes21 = Strings.addPairsToLists(dependents21, "APP_SUPER2ATTACHBASEEND_END", "init_network_interceptor_task", dependencies21, "APP_SUPER2ATTACHBASEEND_START");
            remaining21.add("APP_SUPER2ATTACHBASEEND_START");
            processes21.add("main");
            ArrayList dependents22 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_sp_task", new TaskInfo("init_sp_task", false, 546.4975f, processes21, dependents21, dependencies21, remaining21, "com.fenrozo.business.main.init.InitSpTask"));
            ArrayList<String> dependencies22 = new ArrayList<>();
            List<String> remaining22 = new ArrayList<>();
            List processes22 = Strings.addToTwoLists(dependents22, "MAIN_ONCREATE2SUPER_START", dependencies22, "SPLASH_SUPER2ONRESUMEEND_START");
            remaining22.add("SPLASH_SUPER2ONRESUMEEND_START");
            processes22.add("main");
            ArrayList dependents23 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "SPLASH_SUPER2ONRESUMEEND_END", new TaskInfo("SPLASH_SUPER2ONRESUMEEND_END", true, 9.497513f, processes22, dependents22, dependencies22, remaining22, "init_shceduler_internal_task"));
            ArrayList<String> dependencies23 = new ArrayList<>();
            ArrayList<String> remaining23 = new ArrayList<>();
            List processes23 = Strings.addThreeToLists(dependents23, "SPLASH_ONCREATE2SUPER_START", dependencies23, "APP_SUPER2ONCREATEEND_START", "homework_task");
            // This is the widest join in the table. It waits on the two names given to the helper
            // plus every startup task added here, and it is released only when the last of them
            // finishes, because finishTask queues a task only once its dependencies list is empty.
            // Every name added here needs APP_SUPER2ONCREATEEND_END in its own dependents list, or
            // this entry is never released.
            Strings.addFourToList(dependencies23, "init_applog_task", "init_async_inflate_task", "init_common_properties_task", "init_event_trace_task");
            Strings.addFourToList(dependencies23, "init_file_manager_task", "init_fresco_task", "init_rpc_task", "init_search_chain_task");
            Strings.addFourToList(dependencies23, "init_setting_task", "init_ttnet_task", "init_xtc_task", "LatexInitTask");
            // rxjava_handler_task is a different entry from init_rxjava_error_handler_task, which
            // joins APP_ONCREATE2SUPER_END instead.
            dependencies23.add("rxjava_handler_task");
            remaining23.add("APP_SUPER2ONCREATEEND_START");
            remaining23.add("homework_task");
            // remaining23 is built with the same calls and names as dependencies23, so it ends as
            // a copy of the full join set.
            Strings.addFourToList(remaining23, "init_applog_task", "init_async_inflate_task", "init_common_properties_task", "init_event_trace_task");
            Strings.addFourToList(remaining23, "init_file_manager_task", "init_fresco_task", "init_rpc_task", "init_search_chain_task");
            Strings.addFourToList(remaining23, "init_setting_task", "init_ttnet_task", "init_xtc_task", "LatexInitTask");
            remaining23.add("rxjava_handler_task");
            processes23.add("all");
            ArrayList dependents24 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "APP_SUPER2ONCREATEEND_END", new TaskInfo("APP_SUPER2ONCREATEEND_END", true, 17.497513f, processes23, dependents23, dependencies23, remaining23, "init_shceduler_internal_task"));
            ArrayList<String> dependencies24 = new ArrayList<>();
            List<String> remaining24 = new ArrayList<>();
            List processes24 = Strings.addPairsToLists(dependents24, "init_npth_task", "APP_ONCREATE2SUPER_END", dependencies24, "APP_SUPER2ATTACHBASEEND_START");
            remaining24.add("APP_SUPER2ATTACHBASEEND_START");
            processes24.add("all");
            ArrayList dependents25 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_godzilla_task", new TaskInfo("init_godzilla_task", false, 76.49751f, processes24, dependents24, dependencies24, remaining24, "com.fenrozo.business.main.init.InitGodzillaTask"));
            ArrayList<String> dependencies25 = new ArrayList<>();
            List<String> remaining25 = new ArrayList<>();
            List processes25 = Strings.addToTwoLists(dependents25, "APP_SUPER2ONCREATEEND_END", dependencies25, "APP_ONCREATE2SUPER_START");
            remaining25.add("APP_ONCREATE2SUPER_START");
            processes25.add("all");
            ArrayList dependents26 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "rxjava_handler_task", new TaskInfo("rxjava_handler_task", false, 18.497513f, processes25, dependents25, dependencies25, remaining25, "com.fenrozo.business.main.init.RxjavaErrorHandlerTask"));
            ArrayList<String> dependencies26 = new ArrayList<>();
            List<String> remaining26 = new ArrayList<>();
            List processes26 = Strings.addToTwoLists(dependents26, "MAIN_ONCREATE2SUPER_END", dependencies26, "SPLASH_SUPER2ONRESUMEEND_END");
            remaining26.add("SPLASH_SUPER2ONRESUMEEND_END");
            processes26.add("main");
            ArrayList dependents27 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "MAIN_ONCREATE2SUPER_START", new TaskInfo("MAIN_ONCREATE2SUPER_START", true, 8.497513f, processes26, dependents26, dependencies26, remaining26, "init_shceduler_internal_task"));
            ArrayList<String> dependencies27 = new ArrayList<>();
            List<String> remaining27 = new ArrayList<>();
            List processes27 = Strings.addToTwoLists(dependents27, "APP_SUPER2ONCREATEEND_END", dependencies27, "APP_ONCREATE2SUPER_START");
            remaining27.add("APP_ONCREATE2SUPER_START");
            processes27.add("main");
            ArrayList dependents28 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_common_properties_task", new TaskInfo("init_common_properties_task", false, 18.497513f, processes27, dependents27, dependencies27, remaining27, "com.fenrozo.business.main.init.InitCommonPropertiesTask"));
            ArrayList<String> dependencies28 = new ArrayList<>();
            List<String> remaining28 = new ArrayList<>();
            List processes28 = Strings.addToTwoLists(dependents28, "APP_SUPER2ATTACHBASEEND_START", dependencies28, "APP_ATTACHBASE2SUPER_START");
            remaining28.add("APP_ATTACHBASE2SUPER_START");
            processes28.add("all");
            ArrayList dependents29 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "APP_ATTACHBASE2SUPER_END", new TaskInfo("APP_ATTACHBASE2SUPER_END", true, 2073.4976f, processes28, dependents28, dependencies28, remaining28, "init_shceduler_internal_task"));
            ArrayList<String> dependencies29 = new ArrayList<>();
            List<String> remaining29 = new ArrayList<>();
            List processes29 = Strings.addPairsToLists(dependents29, "init_ttnet_task", "APP_ONCREATE2SUPER_END", dependencies29, "APP_SUPER2ATTACHBASEEND_START");
            // init_network_interceptor_task also waits on init_sp_task, and remaining29 repeats
            // both names.
            dependencies29.add("init_sp_task");
            remaining29.add("APP_SUPER2ATTACHBASEEND_START");
            remaining29.add("init_sp_task");
            processes29.add("all");
            ArrayList dependents30 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_network_interceptor_task", new TaskInfo("init_network_interceptor_task", false, 146.49751f, processes29, dependents29, dependencies29, remaining29, "com.fenrozo.business.main.init.InitNetworkInterceptorTask"));
            ArrayList<String> dependencies30 = new ArrayList<>();
            ArrayList<String> remaining30 = new ArrayList<>();
            List processes30 = Strings.addThreeToLists(dependents30, "APP_SUPER2ONCREATEEND_START", dependencies30, "APP_ONCREATE2SUPER_START", "debug_tool_task");
            // APP_ONCREATE2SUPER_END is the second large join, releasing only after each app-level
            // task listed here has finished. init_secsdk_task, for example, passes
            // APP_ONCREATE2SUPER_END to the helper call on its dependents list, which provides the
            // back-link finishTask needs.
            Strings.addFourToList(dependencies30, "init_global_thread_task", "init_godzilla_task", "init_lifecycle_callback_task", "init_monitor_async_task");
            Strings.addFourToList(dependencies30, "init_monitor_sync_task", "init_network_interceptor_task", "init_npth_task", "init_rxjava_error_handler_task");
            dependencies30.add("init_secsdk_task");
            remaining30.add("APP_ONCREATE2SUPER_START");
            remaining30.add("debug_tool_task");
            Strings.addFourToList(remaining30, "init_global_thread_task", "init_godzilla_task", "init_lifecycle_callback_task", "init_monitor_async_task");
            Strings.addFourToList(remaining30, "init_monitor_sync_task", "init_network_interceptor_task", "init_npth_task", "init_rxjava_error_handler_task");
            remaining30.add("init_secsdk_task");
            processes30.add("all");
            ArrayList dependents31 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "APP_ONCREATE2SUPER_END", new TaskInfo("APP_ONCREATE2SUPER_END", true, 37.497513f, processes30, dependents30, dependencies30, remaining30, "init_shceduler_internal_task"));
            ArrayList<String> dependencies31 = new ArrayList<>();
            List<String> remaining31 = new ArrayList<>();
            List processes31 = Strings.addToTwoLists(dependents31, "APP_ONCREATE2SUPER_END", dependencies31, "APP_SUPER2ATTACHBASEEND_START");
            remaining31.add("APP_SUPER2ATTACHBASEEND_START");
            processes31.add("main");
            ArrayList dependents32 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_lifecycle_callback_task", new TaskInfo("init_lifecycle_callback_task", false, 38.497513f, processes31, dependents31, dependencies31, remaining31, "com.fenrozo.business.main.init.InitLifecycleCallbackTask"));
            // Nothing is added to dependents32 before it is stored, so no task here is set to wait
            // on MAIN_SUPER2ONRESUMEEND_END. Its one dependency is MAIN_SUPER2ONRESUMEEND_START.
            List<String> dependencies32 = new ArrayList<>();
            List<String> remaining32 = new ArrayList<>();
            List<String> processes32 = new ArrayList<>();
            dependencies32.add("MAIN_SUPER2ONRESUMEEND_START");
            remaining32.add("MAIN_SUPER2ONRESUMEEND_START");
            processes32.add("main");
            ArrayList dependents33 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "MAIN_SUPER2ONRESUMEEND_END", new TaskInfo("MAIN_SUPER2ONRESUMEEND_END", true, 1.4975125f, processes32, dependents32, dependencies32, remaining32, "init_shceduler_internal_task"));
            ArrayList<String> dependencies33 = new ArrayList<>();
            List<String> remaining33 = new ArrayList<>();
            List processes33 = Strings.addThreeToLists(dependents33, "APP_ONCREATE2SUPER_END", dependencies33, "APP_SUPER2ATTACHBASEEND_START", "init_godzilla_task");
            remaining33.add("APP_SUPER2ATTACHBASEEND_START");
            remaining33.add("init_godzilla_task");
            processes33.add("all");
            ArrayList dependents34 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_npth_task", new TaskInfo("init_npth_task", false, 38.497513f, processes33, dependents33, dependencies33, remaining33, "com.fenrozo.business.main.init.InitNpthTask"));
            ArrayList<String> dependencies34 = new ArrayList<>();
            List<String> remaining34 = new ArrayList<>();
            List processes34 = Strings.addThreeToLists(dependents34, "APP_ONCREATE2SUPER_END", dependencies34, "APP_SUPER2ATTACHBASEEND_START", "init_monitor_sync_task");
            remaining34.add("APP_SUPER2ATTACHBASEEND_START");
            remaining34.add("init_monitor_sync_task");
            processes34.add("all");
            ArrayList dependents35 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_monitor_async_task", new TaskInfo("init_monitor_async_task", false, 38.497513f, processes34, dependents34, dependencies34, remaining34, "com.fenrozo.business.main.init.InitMonitorAsyncTask"));
            ArrayList<String> dependencies35 = new ArrayList<>();
            List<String> remaining35 = new ArrayList<>();
            List processes35 = Strings.addThreeToLists(dependents35, "APP_SUPER2ONCREATEEND_END", dependencies35, "APP_ONCREATE2SUPER_START", "init_applog_task");
            remaining35.add("APP_ONCREATE2SUPER_START");
            remaining35.add("init_applog_task");
            processes35.add("main");
            List dependents36 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_event_trace_task", new TaskInfo("init_event_trace_task", false, 18.497513f, processes35, dependents35, dependencies35, remaining35, "com.fenrozo.business.main.init.InitEventTraceTask"));
            // init_ttnet_task is a hub. Three tasks must finish before it, and four entries name
            // it as a dependency.
            List<String> dependencies36 = new ArrayList<>();
            List<String> remaining36 = new ArrayList<>();
            List<String> processes36 = new ArrayList<>();
            // init_applog_task, for one, adds init_ttnet_task to its dependencies directly, so
            // finishing this task removes that name from it.
            dependents36.add("init_applog_task");
            dependents36.add("init_rpc_task");
            dependents36.add("init_setting_task");
            dependents36.add("APP_SUPER2ONCREATEEND_END");
            // Worked trace: the list starts as [APP_ONCREATE2SUPER_START,
            // init_network_interceptor_task, init_secsdk_task]. The three may finish in any order,
            // and each finish removes one name, so the third finish empties the list and releases
            // the task.
            dependencies36.add("APP_ONCREATE2SUPER_START");
            dependencies36.add("init_network_interceptor_task");
            dependencies36.add("init_secsdk_task");
            remaining36.add("APP_ONCREATE2SUPER_START");
            remaining36.add("init_network_interceptor_task");
            remaining36.add("init_secsdk_task");
            processes36.add("all");
            ArrayList dependents37 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_ttnet_task", new TaskInfo("init_ttnet_task", false, 108.49751f, processes36, dependents36, dependencies36, remaining36, "com.fenrozo.business.main.init.InitTTNetTask"));
            ArrayList<String> dependencies37 = new ArrayList<>();
            List<String> remaining37 = new ArrayList<>();
            List processes37 = Strings.addToTwoLists(dependents37, "SPLASH_ONRESUME2SUPER_END", dependencies37, "SPLASH_SUPER2ONCREATEEND_END");
            remaining37.add("SPLASH_SUPER2ONCREATEEND_END");
            processes37.add("main");
            ArrayList dependents38 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "SPLASH_ONRESUME2SUPER_START", new TaskInfo("SPLASH_ONRESUME2SUPER_START", true, 12.497513f, processes37, dependents37, dependencies37, remaining37, "init_shceduler_internal_task"));
            // APP_ONCREATE2SUPER_START fans out to the application-level startup tasks and waits
            // only on APP_SUPER2ATTACHBASEEND_END.
            List<String> dependencies38 = new ArrayList<>();
            List<String> remaining38 = new ArrayList<>();
            List<String> processes38 = new ArrayList<>();
            // When this entry finishes, finishTask visits each name here and removes
            // APP_ONCREATE2SUPER_START from those still pending. A visited entry whose list lacks
            // that name is left unchanged.
            dependents38.add("init_ttnet_task");
            dependents38.add("init_applog_task");
            dependents38.add("init_file_manager_task");
            dependents38.add("APP_ONCREATE2SUPER_END");
            Strings.addFourToList(dependents38, "init_common_properties_task", "init_event_trace_task", "init_rpc_task", "init_search_chain_task");
            Strings.addFourToList(dependents38, "init_setting_task", "init_xtc_task", "LatexInitTask", "rxjava_handler_task");
            dependencies38.add("APP_SUPER2ATTACHBASEEND_END");
            remaining38.add("APP_SUPER2ATTACHBASEEND_END");
            processes38.add("all");
            ArrayList dependents39 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "APP_ONCREATE2SUPER_START", new TaskInfo("APP_ONCREATE2SUPER_START", true, 398.4975f, processes38, dependents38, dependencies38, remaining38, "init_shceduler_internal_task"));
            ArrayList<String> dependencies39 = new ArrayList<>();
            List<String> remaining39 = new ArrayList<>();
            List processes39 = Strings.addToTwoLists(dependents39, "APP_SUPER2ONCREATEEND_END", dependencies39, "APP_ONCREATE2SUPER_START");
            remaining39.add("APP_ONCREATE2SUPER_START");
            processes39.add("all");
            ArrayList dependents40 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_xtc_task", new TaskInfo("init_xtc_task", true, 18.497513f, processes39, dependents39, dependencies39, remaining39, "com.fenrozo.business.main.init.InitXtcTask"));
            ArrayList<String> dependencies40 = new ArrayList<>();
            List<String> remaining40 = new ArrayList<>();
            List processes40 = Strings.addPairsToLists(dependents40, "init_fresco_task", "APP_SUPER2ONCREATEEND_END", dependencies40, "APP_ONCREATE2SUPER_START");
            remaining40.add("APP_ONCREATE2SUPER_START");
            processes40.add("main");
            ArrayList dependents41 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_file_manager_task", new TaskInfo("init_file_manager_task", false, 54.497513f, processes40, dependents40, dependencies40, remaining40, "com.fenrozo.business.main.init.InitFileManagerTask"));
            ArrayList<String> dependencies41 = new ArrayList<>();
            List<String> remaining41 = new ArrayList<>();
            List processes41 = Strings.addToTwoLists(dependents41, "APP_ONCREATE2SUPER_END", dependencies41, "APP_SUPER2ATTACHBASEEND_START");
            remaining41.add("APP_SUPER2ATTACHBASEEND_START");
            processes41.add("all");
            ArrayList dependents42 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "debug_tool_task", new TaskInfo("debug_tool_task", false, 38.497513f, processes41, dependents41, dependencies41, remaining41, "com.fenrozo.business.main.init.InitDebugTask"));
            ArrayList<String> dependencies42 = new ArrayList<>();
            List<String> remaining42 = new ArrayList<>();
            List processes42 = Strings.addToTwoLists(dependents42, "APP_SUPER2ATTACHBASEEND_END", dependencies42, "APP_SUPER2ATTACHBASEEND_START");
            remaining42.add("APP_SUPER2ATTACHBASEEND_START");
            processes42.add("all");
            ArrayList dependents43 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "init_alog_task", new TaskInfo("init_alog_task", false, 400.4975f, processes42, dependents42, dependencies42, remaining42, "com.fenrozo.business.main.init.InitAlogTask"));
            ArrayList<String> dependencies43 = new ArrayList<>();
            List<String> remaining43 = new ArrayList<>();
            List processes43 = Strings.addToTwoLists(dependents43, "APP_SUPER2ONCREATEEND_END", dependencies43, "APP_SUPER2ONCREATEEND_START");
            remaining43.add("APP_SUPER2ONCREATEEND_START");
            processes43.add("main");
            ArrayList dependents44 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "homework_task", new TaskInfo("homework_task", true, 18.497513f, processes43, dependents43, dependencies43, remaining43, "com.fenrozo.business.main.init.HomeWorkTask"));
            // APP_SUPER2ATTACHBASEEND_START waits only on APP_ATTACHBASE2SUPER_END. Together they
            // form the chain APP_ATTACHBASE2SUPER_START, then APP_ATTACHBASE2SUPER_END, then this
            // entry, which fans out to the earliest startup tasks listed below.
            List<String> dependencies44 = new ArrayList<>();
            List<String> remaining44 = new ArrayList<>();
            List<String> processes44 = new ArrayList<>();
            // Names added here are the tasks this entry's finish can release. init_fresco_task,
            // for instance, still waits on init_file_manager_task afterwards.
            dependents44.add("init_sp_task");
            dependents44.add("init_alog_task");
            dependents44.add("APP_SUPER2ATTACHBASEEND_END");
            dependents44.add("init_network_interceptor_task");
            Strings.addFourToList(dependents44, "init_secsdk_task", "init_godzilla_task", "init_monitor_sync_task", "debug_tool_task");
            Strings.addFourToList(dependents44, "init_global_thread_task", "init_lifecycle_callback_task", "init_monitor_async_task", "init_npth_task");
            dependents44.add("init_rxjava_error_handler_task");
            dependents44.add("init_fresco_task");
            dependents44.add("init_async_inflate_task");
            dependencies44.add("APP_ATTACHBASE2SUPER_END");
            remaining44.add("APP_ATTACHBASE2SUPER_END");
            processes44.add("all");
            ArrayList dependents45 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "APP_SUPER2ATTACHBASEEND_START", new TaskInfo("APP_SUPER2ATTACHBASEEND_START", true, 2072.4976f, processes44, dependents44, dependencies44, remaining44, "init_shceduler_internal_task"));
            ArrayList<String> dependencies45 = new ArrayList<>();
            List<String> remaining45 = new ArrayList<>();
            List processes45 = Strings.addToTwoLists(dependents45, "MAIN_SUPER2ONCREATEEND_START", dependencies45, "MAIN_ONCREATE2SUPER_START");
            remaining45.add("MAIN_ONCREATE2SUPER_START");
            processes45.add("main");
            ArrayList dependents46 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "MAIN_ONCREATE2SUPER_END", new TaskInfo("MAIN_ONCREATE2SUPER_END", true, 7.4975123f, processes45, dependents45, dependencies45, remaining45, "init_shceduler_internal_task"));
            ArrayList<String> dependencies46 = new ArrayList<>();
            List<String> remaining46 = new ArrayList<>();
            List processes46 = Strings.addToTwoLists(dependents46, "SPLASH_SUPER2ONRESUMEEND_END", dependencies46, "SPLASH_ONRESUME2SUPER_END");
            remaining46.add("SPLASH_ONRESUME2SUPER_END");
            processes46.add("main");
            ArrayList dependents47 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "SPLASH_SUPER2ONRESUMEEND_START", new TaskInfo("SPLASH_SUPER2ONRESUMEEND_START", true, 10.497513f, processes46, dependents46, dependencies46, remaining46, "init_shceduler_internal_task"));
            ArrayList<String> dependencies47 = new ArrayList<>();
            List<String> remaining47 = new ArrayList<>();
            List processes47 = Strings.addToTwoLists(dependents47, "SPLASH_ONRESUME2SUPER_START", dependencies47, "SPLASH_SUPER2ONCREATEEND_START");
            remaining47.add("SPLASH_SUPER2ONCREATEEND_START");
            processes47.add("main");
            ArrayList dependents48 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "SPLASH_SUPER2ONCREATEEND_END", new TaskInfo("SPLASH_SUPER2ONCREATEEND_END", true, 13.497513f, processes47, dependents47, dependencies47, remaining47, "init_shceduler_internal_task"));
            ArrayList<String> dependencies48 = new ArrayList<>();
            List<String> remaining48 = new ArrayList<>();
            List processes48 = Strings.addToTwoLists(dependents48, "MAIN_SUPER2ONCREATEEND_END", dependencies48, "MAIN_ONCREATE2SUPER_END");
            remaining48.add("MAIN_ONCREATE2SUPER_END");
            processes48.add("main");
            ArrayList dependents49 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "MAIN_SUPER2ONCREATEEND_START", new TaskInfo("MAIN_SUPER2ONCREATEEND_START", true, 6.4975123f, processes48, dependents48, dependencies48, remaining48, "init_shceduler_internal_task"));
            ArrayList<String> dependencies49 = new ArrayList<>();
            List<String> remaining49 = new ArrayList<>();
            List processes49 = Strings.addToTwoLists(dependents49, "APP_SUPER2ONCREATEEND_END", dependencies49, "APP_ONCREATE2SUPER_START");
            remaining49.add("APP_ONCREATE2SUPER_START");
            processes49.add("main");
            ArrayList dependents50 = Strings.putSetting(TaskCollectorManager.initTaskIndexes, "LatexInitTask", new TaskInfo("LatexInitTask", true, 18.497513f, processes49, dependents49, dependencies49, remaining49, "com.fenrozo.business.main.init.LatexInitTask"));
            ArrayList<String> dependencies50 = new ArrayList<>();
            List<String> remaining50 = new ArrayList<>();
            List processes50 = Strings.addToTwoLists(dependents50, "SPLASH_SUPER2ONRESUMEEND_START", dependencies50, "SPLASH_ONRESUME2SUPER_START");
            remaining50.add("SPLASH_ONRESUME2SUPER_START");
            processes50.add("main");
            // This last entry is stored with a plain put because no later entry needs its returned
            // list as a dependents list.
            TaskCollectorManager.initTaskIndexes.put("SPLASH_ONRESUME2SUPER_END", new TaskInfo("SPLASH_ONRESUME2SUPER_END", true, 11.497513f, processes50, dependents50, dependencies50, remaining50, "init_shceduler_internal_task"));
        }
        // taskMap becomes the shared index itself, not a copy. finishTask therefore mutates the
        // dependency lists of the shared TaskInfo objects.
        Map<String, TaskInfo> taskMap2 = TaskCollectorManager.initTaskIndexes;
        // Throws if the shared index is null, so taskMap is never set to null.
        Intrinsics.checkExpressionValueIsNotNull(taskMap2, "TaskCollectorManager.getInitTaskIndexs()");
        this.taskMap = taskMap2;
        // Logs the elapsed milliseconds and the number of collected tasks.
        Logger.instance.debug("", new StringBuilder().append("collect cos: ").append(System.currentTimeMillis() - start).append("ms  size: ").append(this.taskMap.size()).toString());
        TaskTrace.record("InitTaskManager.CollectTasks", System.currentTimeMillis() - start, false);
        // pendingTasks must be filled before the seeding loop, because makeTaskReady removes each
        // seeded task from it. Reversing the order would leave released tasks listed as pending.
        this.pendingTasks.addAll(this.taskMap.values());
        Iterable tasks = (Iterable) this.taskMap.values();
        if (tasks != null) {
            for (Object element : tasks) {
                TaskInfo it = (TaskInfo) element;
                List<String> list = it.dependencies;
                // A null dependencies list counts as empty, so such a task is released here along
                // with those that have no entries, such as APP_ATTACHBASE2SUPER_START.
                if (list == null || list.isEmpty()) {
                    makeTaskReady(it);
                }
            }
        }
        // TaskGraph is told only whether the table has no tasks at all.
        TaskGraph.instance.onTasksCollected(this.taskMap.isEmpty());
        // This record covers collection plus seeding, measured from the same start as the earlier
        // one.
        TaskTrace.record("InitTaskManager.init", System.currentTimeMillis() - start, false);
    }

    /**
     * Returns the stored score of the task, or -1.0f when the id is unknown, which includes every
     * id before collectTasks. A null id is rejected by the Kotlin intrinsic, and the following
     * throw raises a NullPointerException if that check ever returns. No lock is taken because
     * nothing in this class writes the score.
     */
    public final float getTaskWeight(String taskId) {
        if (taskId == null) {
            Intrinsics.checkParameterIsNotNull(taskId, "taskId");
            throw null;
        }
        TaskInfo taskInfo = this.taskMap.get(taskId);
        return taskInfo != null ? taskInfo.score : -1.0f;
    }

    /**
     * Returns a new list holding the dependencies still outstanding for the task, or an empty list
     * for an unknown id. For example, init_applog_task gives [init_ttnet_task] once
     * APP_ONCREATE2SUPER_START has finished, while remaining still holds both names.
     */
    public final List<String> getDependencies(String taskId) {
        if (taskId == null) {
            Intrinsics.checkParameterIsNotNull(taskId, "taskId");
            throw null;
        }
        List dependencies = new ArrayList();
        // The copy is taken under lock because finishTask removes from the same list while holding
        // it. Callers therefore get a consistent snapshot that later removals do not change.
        synchronized (this.lock) {
            TaskInfo taskInfo = this.taskMap.get(taskId);
            if (taskInfo != null) {
                List<String> list = taskInfo.dependencies;
                Intrinsics.checkExpressionValueIsNotNull((Object) list, "it.dependencies");
                dependencies.addAll(list);
            }
        }
        return dependencies;
    }

    /**
     * Waits up to timeoutMills for a main-thread task and returns null on timeout. A zero or
     * negative timeout returns at once if the queue is empty.
     */
    public final TaskInfo pollSyncTask(long timeoutMills) {
        try {
            return this.syncReadyTasks.poll(timeoutMills, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null at once when there is no off-main-thread work ready or pending. Otherwise it
     * waits up to the given timeout, or with a null timeout blocks in take until a task is
     * released. A pending async task still waiting on dependencies counts as work, so take can
     * block until some finishTask call releases it.
     */
    public final TaskInfo pollAsyncTask(Long timeoutMills) {
        try {
            if (!hasPendingAsyncTasks()) {
                return null;
            }
            if (timeoutMills != null) {
                return this.asyncReadyTasks.poll(timeoutMills.longValue(), TimeUnit.MILLISECONDS);
            }
            return this.asyncReadyTasks.take();
        } catch (Throwable thrown) {
            // Rethrows the caught Throwable unchanged, so an InterruptedException reaches the
            // caller even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Marks a task finished and releases each dependent whose last outstanding dependency this
     * was. Callers must pass the same TaskInfo object that was polled, since the finished flag
     * lives on the object.
     */
    public final void finishTask(TaskInfo task) {
        if (task == null) {
            Intrinsics.checkParameterIsNotNull(task, "task");
            throw null;
        }
        synchronized (this.lock) {
            // Repeat calls for the same task do nothing, which keeps finishedCount at one
            // increment per task and stops a dependent from losing the same name twice.
            if (!task.finished) {
                task.finished = true;
                this.finishedCount.getAndIncrement();
                Iterable<String> dependents = task.dependents;
                if (dependents != null) {
                    // Each dependent name is looked up in taskMap. A name with no entry is skipped
                    // silently.
                    for (String it : dependents) {
                        TaskInfo preTask = this.taskMap.get(it);
                        // Only tasks still pending are touched. A dependent already queued or
                        // running keeps its list, and cannot be queued a second time from here.
                        if (preTask != null && this.pendingTasks.contains(preTask)) {
                            List<String> list = preTask.dependencies;
                            if (list != null) {
                                // List.remove(Object) deletes only the first matching occurrence,
                                // so a name listed twice in dependencies would need two finishes.
                                list.remove(task.taskId);
                            }
                            List<String> list2 = preTask.dependencies;
                            // Once the list is empty, the dependent is released while the lock is
                            // still held. This keeps pendingTasks and the queues consistent for
                            // hasPendingAsyncTasks.
                            if (list2 == null || list2.isEmpty()) {
                                makeTaskReady(preTask);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Moves a task from pending into the queue chosen by its main-thread flag. It takes no lock
     * itself: finishTask calls it while holding lock, and collectTasks calls it during seeding.
     */
    public final void makeTaskReady(TaskInfo task) {
        Logger.instance.debug(this.tag, new StringBuilder("letTaskReady: ").append(task.taskId).toString());
        if (task.mustRunInMainThread) {
            // The task is added to a queue before it leaves pendingTasks, so at no point does it
            // appear in neither place.
            this.syncReadyTasks.add(task);
        } else {
            this.asyncReadyTasks.add(task);
        }
        // ArrayList.remove(Object) scans linearly and uses equals, removing the first match.
        this.pendingTasks.remove(task);
    }

    /**
     * Tells pollAsyncTask whether off-main-thread work can still appear: true if the async queue
     * is non-empty or any pending task lacks the main-thread flag. Tasks already taken but not yet
     * finished do not count.
     */
    public final boolean hasPendingAsyncTasks() {
        boolean hasAsync;
        synchronized (this.lock) {
            if (!this.asyncReadyTasks.isEmpty()) {
                hasAsync = true;
            } else {
                hasAsync = false;
                // For example, if only main-thread entries remain pending and the async queue is
                // empty, the scan finds nothing. The method returns false and pollAsyncTask
                // returns null instead of blocking.
                Iterator<TaskInfo> it = this.pendingTasks.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    TaskInfo element = it.next();
                    if (!element.mustRunInMainThread) {
                        hasAsync = true;
                        break;
                    }
                }
            }
        }
        return hasAsync;
    }

    // Rethrows checked exceptions (such as InterruptedException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the original Throwable as is. The
        // RuntimeException return type lets a caller write throw sneakyThrow(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
