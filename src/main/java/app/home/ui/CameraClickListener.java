/*
 * A click handler that hands a tap on the camera button to the home fragment's openCamera.
 */
package app.home.ui;

public final class CameraClickListener implements android.view.View.OnClickListener {
    public final HomeFragment fragment;
    
    public CameraClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override()
    public final void onClick(@org.jetbrains.annotations.Nullable()
    android.view.View it) {
        fragment.openCamera();
    }
}
