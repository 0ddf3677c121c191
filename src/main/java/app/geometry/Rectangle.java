/*
 * Mutable rectangle stored as a top-left corner plus a width and height, not as two corners.
 * CanvasGraphics.drawRect adds the size to get the right and bottom edges.
 */
package app.geometry;

public final class Rectangle {
    public double height;
    public double left;
    public double top;
    public double width;

    public final void set(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Rectangle(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
