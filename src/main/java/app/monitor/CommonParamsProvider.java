/*
 * Adds a single extra field to crash reports, a fixed git_branch value that is the same for every
 * crash type.
 */
package app.monitor;

import app.crash.CrashType;
import app.crash.CustomPlugin;

import java.util.HashMap;
import java.util.Map;

public final class CommonParamsProvider implements CustomPlugin {
    public Map<? extends String, ? extends String> getExtraInfo(CrashType crashType) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("git_branch", "1.0/extion");
        return hashMap;
    }
}
