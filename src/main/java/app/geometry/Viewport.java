/*
 * Plain holder of an origin, a size and separate x and y zoom factors, all doubles set by the
 * constructor. The fields stay public and mutable, and only the origin has getters.
 */
package app.geometry;

public final class Viewport {
    public double height;
    public double originX;
    public double originY;
    public double width;
    public double zoomX;
    public double zoomY;

    public final double getOriginX() {
        return this.originX;
    }

    public final double getOriginY() {
        return this.originY;
    }

    public Viewport(double originX, double originY, double width, double height, double zoomX, double zoomY) {
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
        this.zoomX = zoomX;
        this.zoomY = zoomY;
    }
}
