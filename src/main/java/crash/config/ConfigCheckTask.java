/*
 * Same action as ConfigCheckRetryTask: it calls ConfigController.refresh() when run.
 */
package crash.config;

public final class ConfigCheckTask implements Runnable {
    @Override
    public void run() {
        ConfigController.refresh();
    }
}
