/*
 * Runnable that flushes the ConfigController singleton when it is run.
 */
package crash.config;

public final class ConfigFlushTask implements Runnable {
    @Override
    public void run() {
        ConfigController.getInstance().flush();
    }
}
