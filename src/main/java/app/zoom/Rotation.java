/*
 * Four rotation states, in quarter turns from the unrotated orientation.
 */
package app.zoom;

public enum Rotation {
    ROTATE_NORMAL,
    ROTATE_90,
    ROTATE_180,
    ROTATE_270
}
