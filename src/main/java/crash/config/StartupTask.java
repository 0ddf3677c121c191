/*
 * Runs once after startup on the event dispatcher. It reads a stored counter to choose the
 * argument for NativeTools.h().a, uploads pending crash data from the main process, and then posts
 * the periodic scheduled tasks.
 */
package crash.config;

import android.content.Context;
import android.os.Handler;

import app.crash.AppInfoHolder;
import app.crash.record.Record;
import app.crash.record.RecordManager;
import app.crash.runtime.EventDispatcher;
import app.crash.runtime.EventDispatcherProvider;
import app.crash.schedule.AllProcessTask;
import app.crash.schedule.MainProcessTask;
import app.crash.schedule.ScheduledTask;
import app.util.common.system.process.ProcessUtils;
import npth.util.NptUtils;

import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.crash.util.NativeTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StartupTask implements Runnable {
    public Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    /**
     * Posts the task, wrapped by the dispatcher, with no delay, so run executes on the
     * dispatcher's looper and not on the caller's thread.
     */
    public static void start(Context context) {
        EventDispatcher dispatcher = EventDispatcherProvider.getDispatcher();
        StartupTask startupTask = new StartupTask(context);
        dispatcher.postDelayed(dispatcher.wrap(startupTask), 0);
    }

    @Override
    public void run() {
        try {
            Record record = RecordManager.get(context).record;
            File file = record.getCountFile();
            try {
                // A counter of 2 or more passes false and anything lower passes true; for example
                // "1" gives true, and "0x3" decodes to 3 and gives false.
                record.count = Integer.decode(NptUtils.readFileTextDefault(file.getAbsolutePath()));
                if (record.count >= 2) {
                    NativeTools.h().a(false);
                } else {
                    NativeTools.h().a(true);
                }
            } catch (IOException e) {
                // A failed read is treated like a low counter and passes true.
                NativeTools.h().a(true);
            } catch (Throwable e) {
                // Unreadable counter file: drop it
                NptUtils.deleteRecursively(file);
            }
        } catch (Throwable ignored) {
        }
        try {
            if (ProcessUtils.isMainProcess(context)) {
                // Only the main process uploads; any other process calls NativeImpl.doSetUploadEnd
                // instead, when NativeImpl.a_4 is set.
                CrashUploadManager.getInstance().upload(NptUtils.prepareUpload(context));
            } else if (NativeImpl.a_4) {
                NativeImpl.doSetUploadEnd();
            }
        } catch (Throwable e) {
            NptUtils.logError(e);
        } finally {
            // Scheduled tasks are started whether or not the upload step failed
            Handler handler = EventDispatcherProvider.getDispatcher();
            if (handler != null) {
                // The main process gets both tasks, and any other process gets only
                // AllProcessTask.
                List<ScheduledTask> list = new ArrayList<>(3);
                if (ProcessUtils.isMainProcess(context)) {
                    list.add(new MainProcessTask(handler, 0L, 15000L));
                }
                list.add(new AllProcessTask(handler, 0L, 15000L));
                NptUtils.logDebug((Object) ("[ScheduleTaskManager] execute, task size=" + list.size()));
                for (ScheduledTask task : list) {
                    try {
                        // A positive delay posts after that many milliseconds; zero or a negative
                        // value posts at once.
                        if (task.delay > 0) {
                            task.handler.postDelayed(task, task.delay);
                        } else {
                            task.handler.post(task);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    /**
     * True when uploads are disabled or the calling process is not the main one.
     */
    public static boolean shouldSkipUpload() {
        return CrashUploadManager.getInstance().uploadDisabled || !ProcessUtils.isMainProcess(AppInfoHolder.context);
    }
}
