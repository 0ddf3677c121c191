package app.screenshot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the security SDK's registry of started instances by app id. An instance is
 * registered only when the SDK starts, which its licence check never allows here.
 */
public final class ScreenshotRegistry {
    public static final Map<String, ScreenshotInfo> instances = new ConcurrentHashMap<>();

    public static ScreenshotInfo find(String appId) {
        return appId == null ? null : instances.get(appId);
    }
}
