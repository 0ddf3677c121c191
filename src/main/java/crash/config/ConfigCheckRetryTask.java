/*
 * Runnable that calls ConfigController.refresh() whenever it is run.
 */
package crash.config;

public final class ConfigCheckRetryTask implements Runnable {
    @Override
    public void run() {
        ConfigController.refresh();
    }
}
