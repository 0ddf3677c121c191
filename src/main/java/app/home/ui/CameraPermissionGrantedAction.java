/*
 * Runs when the user grants the camera permission. It logs the grant, then starts the homework
 * service's photo search screen on the fragment's activity. When the fragment is no longer
 * attached, it does nothing.
 */
package app.home.ui;

import android.util.Log;

import service.locator.ServiceLocator;

import com.fenrozo.commonbusiness.service.homework.IHomeworkService;

public final class CameraPermissionGrantedAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final app.home.ui.HomeFragment fragment;
    
    @Override()
    public java.lang.Object invoke() {
        Log.i("context-BaseFragment", "user apply camera permission!");
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        // The grant can arrive after the fragment has left its activity, so a null activity skips
        // the launch.
        if (activity != null) {
            IHomeworkService service = ServiceLocator.getService(IHomeworkService.class);
            service.startPhotoSearchUI(activity);
        }
        return kotlin.Unit.INSTANCE;
    }
    
    public CameraPermissionGrantedAction(app.home.ui.HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
