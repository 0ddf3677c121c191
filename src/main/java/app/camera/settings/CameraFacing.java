/*
 * Picks the starting camera direction. It returns back if back is supported, otherwise front if
 * front is supported, otherwise back. Back is also used when the context is null or when the
 * support check throws, and the exception is logged.
 */
package app.camera.settings;

import android.content.Context;

import app.camera.logging.CameraLogger;
import device.camera.support.AppInfoHelper;

// 描述摄像头方向的enum。前置和后置摄像头
public enum CameraFacing implements ConfigOption {
    BACK(0),
    FRONT(1);
    // front和back对应的值
    public int value;

    CameraFacing(int value) {
        this.value = value;
    }

    public static CameraFacing getDefaultFacing(Context context) {
        // This variable is read only on the null-context and exception paths, because the other
        // paths return directly.
        CameraFacing facing;
        // 如果传入的context为空，直接使用默认摄像头
        if (context == null) {
            facing = BACK;
        } else {
            try {
                // 函数判断后置摄像头是否可用
                if(AppInfoHelper.isSupported(BACK)) {
                    return BACK;
                } else {
                    // 如果不可以，尝试使用前置摄像头
                    if(AppInfoHelper.isSupported(FRONT)) {
                        return FRONT;
                    } else {
                        // 如果前置摄像头也不可以，直接使用默认摄像头
                        return BACK;
                    }
                }
            } catch (Exception exception) {
                // The message goes through the shared CameraLogger, so it appears only while
                // loggingEnabled is true.
                CameraLogger.LoggerHolder.instance.error("Facing default " + "e: " + exception);
                facing = BACK;
            }
        }
        return facing;
    }
}
