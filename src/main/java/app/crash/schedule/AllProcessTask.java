package app.crash.schedule;

import android.os.Handler;

import crash.config.ApmConfigManager;

/** Every process: reads the saved crash config back while none is loaded. */
public final class AllProcessTask extends ScheduledTask {
    public AllProcessTask(Handler handler, long delay, long interval) {
        super(handler, delay, interval);
    }

    @Override
    protected void execute() {
        ApmConfigManager.loadLocalConfig();
    }
}
