/*
 * Ties each gesture to the camera actions it may trigger, so a chosen action can be checked before
 * it is applied. Tap and long tap accept the focus or capture actions, while pinch and both
 * scrolls accept zoom or exposure correction.
 */
package app.camera.settings;

import java.util.Arrays;
import java.util.List;

// 定义可以的手势种类：点，长按，滑动(竖直水平区分)，捏合
public enum GestureType {
    PINCH(CameraAction.ZOOM, CameraAction.EXPOSURE_CORRECTION),
    TAP(CameraAction.FOCUS, CameraAction.FOCUS_WITH_MARKER, CameraAction.CAPTURE),
    LONG_TAP(CameraAction.FOCUS, CameraAction.FOCUS_WITH_MARKER, CameraAction.CAPTURE),
    SCROLL_HORIZONTAL(CameraAction.ZOOM, CameraAction.EXPOSURE_CORRECTION),
    SCROLL_VERTICAL(CameraAction.ZOOM, CameraAction.EXPOSURE_CORRECTION);

    public List<CameraAction> supportedActions;

    GestureType(CameraAction... actions) {
        // Arrays.asList returns a fixed-size list backed by the varargs array.
        this.supportedActions = Arrays.asList(actions);
    }

    // 判断传入的action是否合法：none或者本身就在可支持的action列表里
    public boolean supports(CameraAction action) {
        // NONE passes for every gesture even though no list contains it. For example,
        // PINCH.supports(NONE) is true and PINCH.supports(FOCUS) is false.
        return action == CameraAction.NONE || this.supportedActions.contains(action);
    }
}
