/*
 * Code 0 means a butt cap or a miter join in CanvasGraphics.setStroke.
 */
package app.graphics;

public final class Constants {
    public static final int CAP_BUTT = 0;
    public static final int JOIN_MITER = 0;
    public static final Constants INSTANCE = new Constants();
}
