/*
 * Holds the permissions a request left denied. Equality, hash and text are built from that one
 * list, so two results match when their lists hold the same names in the same order.
 */
package app.permission;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import common.text.Strings;

public final class PermissionResult {
    public List<String> deniedPermissions;

    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof PermissionResult) {
                return Intrinsics.areEqual(this.deniedPermissions, ((PermissionResult)o).deniedPermissions);
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        List<String> permissions = this.deniedPermissions;
        return permissions != null?permissions.hashCode():0;
    }

    public String toString() {
        return Strings.newBuilder("PermissionResult(deniedPermissions=").append(this.deniedPermissions).append(")").toString();
    }

    public PermissionResult(List<String> deniedPermissions) {
        // Kotlin's check throws on a null list at construction. The null branches in equals and
        // hashCode can only apply if the public field is later set to null.
        Intrinsics.checkParameterIsNotNull(deniedPermissions, "deniedPermissions");
        this.deniedPermissions = deniedPermissions;
    }
}
