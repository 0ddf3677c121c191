/*
 * A long-press handler for the camera button. If the fragment is attached to an activity, it looks
 * up the debug service and starts the debug screen. HomeFragment installs it only when debug is
 * enabled.
 */
package app.home.ui;

import service.locator.ServiceLocator;

import com.fenrozo.commonbusiness.service.debug.IDebugService;

/**
 * Opens the debug activity when the camera button is long clicked.
 */
public final class CameraLongClickListener implements android.view.View.OnLongClickListener {
    public final HomeFragment fragment;
    
    @Override()
    public final boolean onLongClick(@org.jetbrains.annotations.Nullable()
    android.view.View v) {
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            IDebugService service = ServiceLocator.getService(IDebugService.class);
            service.startDebugActivity(activity);
        }
        // True consumes the long press, so the camera's ordinary click does not also fire.
        return true;
    }
    
    public CameraLongClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
