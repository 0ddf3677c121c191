package app.crash.schedule;

import android.os.Handler;

import app.crash.AppInfoHolder;
import crash.config.CrashUploadManager;
import npth.util.NptUtils;

/** Main process only: uploads the crash reports written since the last run. */
public final class MainProcessTask extends ScheduledTask {
    public MainProcessTask(Handler handler, long delay, long interval) {
        super(handler, delay, interval);
    }

    @Override
    protected void execute() {
        CrashUploadManager.getInstance().upload(NptUtils.prepareUpload(AppInfoHolder.context));
    }
}
