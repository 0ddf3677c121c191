/*
 * Contract for on/off answers about metrics, log types, services, named custom or default
 * switches, and per-API enabling.
 */
package app.switches.api;

public interface SwitchProvider {
    boolean isMetricEnabled(String type);

    boolean isEnabledFor(String customSwitch, String apiName);

    boolean isCustomSwitchOn(String customSwitch);

    boolean isDefaultSwitchOn(String customSwitch);

    boolean getLogTypeSwitch(String logType);

    boolean getServiceSwitch(String serviceName);
}
