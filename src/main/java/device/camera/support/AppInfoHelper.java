package device.camera.support;

import android.hardware.Camera;

import app.camera.settings.CameraFacing;

/** Camera support checks of the camera settings. */
public final class AppInfoHelper {
    /** Whether the device has a camera facing that way. */
    public static boolean isSupported(CameraFacing facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int wanted = facing == CameraFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) return true;
        }
        return false;
    }
}
