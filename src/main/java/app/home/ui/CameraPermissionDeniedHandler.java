package app.home.ui;

import android.util.Log;
import android.widget.Toast;

import app.base.BaseApplication;
import app.permission.PermissionResult;
import app.register.text.CharClassifier;

public final class CameraPermissionDeniedHandler extends r.t.c.j_2 implements r.t.b.l {
    public final HomeFragment fragment;
    
    @Override()
    public java.lang.Object a(java.lang.Object o) {
        PermissionResult permissionsResult = (PermissionResult) o;
        Log.i("context-BaseFragment", "user denied camera permission!");
        // The fragment may be detached by the time the result arrives. In that case no guidance is
        // shown.
        o.m.b.d activity = fragment.g();
        if (activity != null) {
            // Only guide the user when the permission can no longer be requested.
            if (!fragment.filterDeniedPermissions(activity, permissionsResult.deniedPermissions).isEmpty()) {
                Integer messageId = com.welsato.android.h.parent.watch.R.string.home_permission_guide_notice;
                BaseApplication context = BaseApplication.companion.getInstance();
                // A toast failure is handed to the failure handler instead of escaping the
                // permission callback.
                try {
                    if (messageId != null) {
                        Toast.makeText(context, messageId.intValue(), Toast.LENGTH_LONG).show();
                    }
                } catch (Throwable e) {
                    CharClassifier.onFailure(e);
                }
            }
        }
        return r.n_2.a;
    }
    
    public CameraPermissionDeniedHandler(app.home.ui.HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
