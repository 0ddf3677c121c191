/*
 * Mutable pair of double coordinates.
 */
package app.geometry;

public final class Point2 {
    public double x;
    public double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
