package app.crash;

import java.util.List;
import java.util.Map;

/** The app's side of a crash report: session, ids and common parameters. */
public interface DumpHandle {
    String getSessionId();

    Map<String, Object> getCommonParams();

    String getDeviceId();

    List<String> getPatchInfo();

    Map<String, Integer> getPluginInfo();

    long getUserId();

    /** Loads the plugin versions for the report; the app has no plugins. */
    default void loadPluginInfo() {
    }

    /** Loads the extra info lines for the report; the app adds none. */
    default List<String> loadInfoList() {
        return null;
    }
}
