package app.monitor.stat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The monitoring switches: custom and default switches by name, and per-api overrides (1 = on).
 * Empty until a monitor config fills them, so every switch reads as off.
 */
public final class SwitchSettings {
    public final Map<String, Boolean> customSwitches = new ConcurrentHashMap<>();
    public final Map<String, Boolean> defaultSwitches = new ConcurrentHashMap<>();
    public volatile JSONObject overrides;

    public static final class SettingsHolder {
        public static final SwitchSettings INSTANCE = new SwitchSettings();
    }
}
