package app.dispatch.settings;

/**
 * Stand-in for the settings SDK's interface through which it asks the app for the settings.
 */
public interface SettingsSource {
    SettingsResult load();
}
