/*
 * Runs when the user denies the camera permission. It logs the denial, then checks the denied
 * permissions against the fragment's rationale filter. When any of them can no longer be
 * requested, it shows a long toast that guides the user. It does nothing when the fragment has no
 * activity.
 */
package app.home.ui;

import android.util.Log;
import android.widget.Toast;

import app.base.BaseApplication;
import app.permission.PermissionResult;

public final class CameraPermissionDeniedHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HomeFragment fragment;
    
    @Override()
    public java.lang.Object invoke(java.lang.Object o) {
        // The permission handler passes its result as an untyped object, so it is cast here.
        PermissionResult permissionsResult = (PermissionResult) o;
        Log.i("context-BaseFragment", "user denied camera permission!");
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Only guide the user when the permission can no longer be requested.
            if (!fragment.filterDeniedPermissions(activity, permissionsResult.deniedPermissions).isEmpty()) {
                Integer messageId = com.welsato.android.h.parent.watch.R.string.home_permission_guide_notice;
                BaseApplication context = BaseApplication.companion.getInstance();
                try {
                    if (messageId != null) {
                        Toast.makeText(context, messageId.intValue(), Toast.LENGTH_LONG).show();
                    }
                } catch (Throwable e) {
                    // A failure while building or showing the toast is wrapped and then dropped,
                    // so the denial path never throws.
                    kotlin.ResultKt.createFailure(e);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
    
    public CameraPermissionDeniedHandler(app.home.ui.HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
