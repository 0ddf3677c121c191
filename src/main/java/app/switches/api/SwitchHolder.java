/*
 * Static entry point for switch checks that forwards each call to the current provider.
 */
package app.switches.api;

public class SwitchHolder {
    /**
     * Public and not volatile, so assign a real provider before other threads check switches; a
     * null here makes every forwarding method throw NullPointerException.
     */
    public static SwitchProvider provider = new NoopSwitchProvider();

    public static boolean isDefaultSwitchOn(String name) {
        return provider.isDefaultSwitchOn(name);
    }

    public static boolean isCustomSwitchOn(String name) {
        return provider.isCustomSwitchOn(name);
    }

    public static boolean isServiceSwitchOn(String serviceName) {
        return provider.getServiceSwitch(serviceName);
    }
}
