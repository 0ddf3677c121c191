/*
 * Choice between picture and video; the constructor discards its code, so no code is stored.
 */
package app.camera.settings;

public enum CaptureMode implements ConfigOption {
    PICTURE(0),
    VIDEO(1);

    CaptureMode(int i) {

    }
}
