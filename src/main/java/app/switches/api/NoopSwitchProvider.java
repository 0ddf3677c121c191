/*
 * SwitchProvider that answers false to every query whatever the argument, so every metric, log
 * type, service, custom and default switch reads as off; SwitchHolder starts with it.
 */
package app.switches.api;

public class NoopSwitchProvider implements SwitchProvider {

    @Override
    public boolean isMetricEnabled(String type) {
        return false;
    }

    @Override
    public boolean isEnabledFor(String customSwitch, String apiName) {
        return false;
    }

    @Override
    public boolean isCustomSwitchOn(String customSwitch) {
        return false;
    }

    @Override
    public boolean isDefaultSwitchOn(String customSwitch) {
        return false;
    }

    @Override
    public boolean getLogTypeSwitch(String event_type) {
        return false;
    }

    @Override
    public boolean getServiceSwitch(String serviceName) {
        return false;
    }
}
