package app.register;

import android.content.Context;

import deviceregister.core.IdClearTask;
import deviceregister.core.IdFileCleaner;

/** Startup work of the registration: removes id files left by earlier versions. */
public final class StartupTask implements Runnable {
    public final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        IdFileCleaner cleaner = new IdFileCleaner();
        cleaner.dirs.add(context.getFilesDir().getAbsolutePath());
        new IdClearTask(cleaner).run();
    }
}
