package base.helper.thread.task;

import android.os.Handler;

import app.base.BaseApplication;
import kotlin.jvm.functions.Function0;

/**
 * Runs a block later on a handler's thread.
 */
public final class AppInfoHelper {
    /** Posts block to handler, or to the main thread when handler is null. */
    public static void post(Handler handler, final Function0<?> block) {
        Handler target = handler != null ? handler : BaseApplication.companion.getMainHandler2();
        target.post(new Runnable() {
            @Override
            public void run() {
                block.invoke();
            }
        });
    }
}
