package app.diagnose.core.tools.system.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stands in for the diagnosis SDK's permission tool: whether each requested permission is granted. */
public final class PermissionUtil {
    public static String[] requestedPermissions;

    public static Map<String, Boolean> getPermissionResults(Context context) {
        Map<String, Boolean> results = new LinkedHashMap<>();
        if (requestedPermissions != null) {
            for (String permission : requestedPermissions) {
                results.put(permission, context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return results;
    }
}
