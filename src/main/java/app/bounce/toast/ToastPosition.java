/*
 * Placement choices for a toast: the default position, the centre or the top.
 */
package app.bounce.toast;

public enum ToastPosition {
    DEFAULT,
    CENTER,
    TOP;

    ToastPosition() {
    }
}
