/*
 * Mutable segment from (x1, y1) to (x2, y2) in unscaled units. set lets one instance be reused,
 * and takes its arguments as x1, y1, x2, y2.
 */
package app.geometry;

public final class Line {
    public double x1;
    public double x2;
    public double y1;
    public double y2;

    public final void set(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public Line(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
