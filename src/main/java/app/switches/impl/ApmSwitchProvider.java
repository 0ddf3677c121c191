/*
 * Answers switch queries from two sources. Metric, log-type and service switches are passed
 * straight to the ApmDelegate singleton. Custom and default switches are looked up by name in maps
 * on the SwitchSettings singleton, where a missing name counts as off. isEnabledFor combines the
 * custom switch with a per-API entry in settings.overrides.
 */
package app.switches.impl;

import apm.ApmDelegate;

import app.monitor.stat.SwitchSettings;
import app.switches.api.SwitchProvider;

public class ApmSwitchProvider implements SwitchProvider{
    @Override
    public boolean isMetricEnabled(String type) {
        return ApmDelegate.Holder.INSTANCE.getMetricSwitch(type);
    }

    @Override
    public boolean getLogTypeSwitch(String logType) {
        return ApmDelegate.Holder.INSTANCE.getLogTypeSwitch(logType);
    }

    @Override
    public boolean getServiceSwitch(String serviceName) {
        return ApmDelegate.Holder.INSTANCE.getServiceSwitch(serviceName);
    }

    @Override
    public boolean isCustomSwitchOn(String customSwitch) {
        SwitchSettings settings = SwitchSettings.SettingsHolder.INSTANCE;
        Boolean switchValue = settings.customSwitches.get(customSwitch);
        // A name absent from the map gives null, which is treated as off rather than unboxed.
        return switchValue != null ? switchValue.booleanValue() : false;
    }

    @Override
    public boolean isDefaultSwitchOn(String customSwitch) {
        SwitchSettings settings = SwitchSettings.SettingsHolder.INSTANCE;
        Boolean switchValue = settings.defaultSwitches.get(customSwitch);
        return switchValue != null ? switchValue.booleanValue() : false;
    }

    @Override
    public boolean isEnabledFor(String customSwitch, String apiName) {
        SwitchSettings settings = SwitchSettings.SettingsHolder.INSTANCE;
        Boolean switchValue = settings.customSwitches.get(customSwitch);
        // A per-api override of 1 enables the switch regardless of the custom switch value
        boolean isSingleEnabled = settings.overrides != null && settings.overrides.optInt(apiName) == 1;
        // Example: with the custom switch unset and overrides holding 1 for apiName the result is
        // true; with the switch true it is true whatever the override.
        return (switchValue != null && switchValue) || isSingleEnabled;
    }
}
