/*
 * Holds the edges and scale of a tile region in final fields, set once by the constructor.
 */
package app.tiling;

/**
 * An immutable rectangular region of an image at a given scale.
 */

public class TileRect {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int scale;


    public TileRect(int left, int top, int right, int bottom, int scale) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scale = scale;
    }


    /**
     * Prints in the same Tile{...} format as TileKey.toString, so both types read alike in logs.
     */
    @Override
    public String toString() {
        return "Tile{" +
                   "left=" + left +
                   ", top=" + top +
                   ", right=" + right +
                   ", bottom=" + bottom +
                   ", scale=" + scale +
                   '}';
    }

}
