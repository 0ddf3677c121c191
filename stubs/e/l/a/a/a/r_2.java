package e.l.a.a.a;

import android.graphics.PointF;

/**
 * Stand-in for the camera SDK's camera listener. The SDK calls the short names; each forwards to
 * the named callback that the app's listeners override.
 */
public class r_2 {
    /** Camera opened. */
    public void a(s_2 options) {
        onCameraOpened(options);
    }

    /** Camera closed. */
    public void a() {
        onCameraClosed();
    }

    /** Camera error. */
    public void a(q_2 exception) {
        onCameraError(exception);
    }

    /** Picture taken. */
    public void a(k0 result) {
        onPictureTaken(result);
    }

    /** Focus started at a point. */
    public void a(PointF point) {
    }

    /** Focus ended at a point. */
    public void a(boolean success, PointF point) {
    }

    /** Zoom changed. */
    public void a(float value, float[] bounds, PointF[] points) {
    }

    /** Exposure correction changed. */
    public void b(float value, float[] bounds, PointF[] points) {
    }

    /** Orientation changed. */
    public void b() {
    }

    public void onCameraOpened(s_2 options) {
    }

    public void onCameraClosed() {
    }

    public void onCameraError(q_2 exception) {
    }

    public void onPictureTaken(k0 result) {
    }
}
