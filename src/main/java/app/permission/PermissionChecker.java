/*
 * Works out which of the requested runtime permissions the app does not hold. It first reads the
 * permissions the package declares and requires every requested name to be among them. Only then
 * does it query the grant state of each one. A shared INSTANCE is created when the class is
 * initialised.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionChecker {
    public static final PermissionChecker INSTANCE;

    /**
     * Returns the denied subset in the caller's order. For example, requesting CAMERA and
     * RECORD_AUDIO with only CAMERA granted yields [RECORD_AUDIO]. An empty result means all were
     * granted, and a name requested twice appears twice if denied.
     */
    public final List<String> getDeniedPermissions(Context context, ArrayList<String> permissions) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Context appContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext, "context.applicationContext");
        Context applicationContext = appContext.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");

        // Permissions declared in the manifest
        List<String> permissionsList;
        try {
            Context managerContext = applicationContext.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(managerContext, "context.applicationContext");
            String[] requestedPermissions = managerContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // This exception is not caught by the NameNotFoundException handler below, so a
            // package that declares no permissions makes the whole call fail here.
            if(requestedPermissions == null || requestedPermissions.length == 0) {
                throw new IllegalStateException("You did not register any permissions in the manifest.xml.".toString());
            }

            permissionsList = Collections.unmodifiableList(CollectionsKt.listOf(Arrays.copyOf(requestedPermissions, requestedPermissions.length)));
            Intrinsics.checkExpressionValueIsNotNull(permissionsList, "Collections.unmodifiableList(listOf(*permissions))");
        } catch (PackageManager.NameNotFoundException exception) {
            // If the package lookup fails, the declared list is empty, so the next loop throws on
            // the first requested permission. An empty request list still returns an empty result.
            permissionsList = CollectionsKt.emptyList();
        }

        for(String permission : permissions) {
            // A single undeclared name aborts the whole call with IllegalStateException before any
            // grant state is queried, so no partial list is returned.
            if(!permissionsList.contains(permission)) {
                Object[] formatArgs = new Object[]{permission};
                String message = String.format("The permission %1$s is not registered in manifest.xml", Arrays.copyOf(formatArgs, formatArgs.length));
                Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
                throw new IllegalStateException(message.toString());
            }
        }

        ArrayList<String> deniedPermissions = new ArrayList<>();
        for(String permission : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other result, such as PERMISSION_DENIED
            // (-1), counts as denied.
            if(ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != 0) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions;
    }

    static
    {
        INSTANCE = new PermissionChecker();
    }
}
