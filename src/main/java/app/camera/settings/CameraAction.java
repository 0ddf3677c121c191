/*
 * Lists the camera actions a gesture can trigger, each with an integer code, and maps a code back
 * to its action by a linear scan over values().
 */
package app.camera.settings;

// Enum with all possible actions: 各种可能做出的行为
public enum CameraAction {
    NONE(0),
    FOCUS(1),
    FOCUS_WITH_MARKER(2),
    CAPTURE(3),
    ZOOM(4),
    EXPOSURE_CORRECTION(5);

    /**
     * All five of these chained constants resolve to NONE.
     */
    public static final CameraAction defaultAction = NONE;
    public static final CameraAction fallbackAction = defaultAction;
    public static final CameraAction noneAction = fallbackAction;
    public static final CameraAction idleAction = noneAction;
    public static final CameraAction emptyAction = idleAction;

    public int value;

    CameraAction(int value) {
        this.value = value;
    }

    // 给定一个CameraAction对象的value值，返回对应的CameraAction对象
    public static CameraAction fromValue(int value) {
        // When no constant has the code, the method returns null rather than NONE. For example,
        // fromValue(6) gives null and fromValue(0) gives NONE.
        CameraAction[] actions = CameraAction.values();
        int count = actions.length;
        for(int index = 0; index < count; ++index) {
            CameraAction action = actions[index];
            if(action.value == value) {
                return action;
            }
        }
        return null;
    }
}
