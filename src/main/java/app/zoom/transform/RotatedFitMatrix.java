package app.zoom.transform;

import android.graphics.Matrix;

/**
 * A fixed image-to-view matrix worked out by MatrixState, for the rotated image.
 */
public class RotatedFitMatrix extends FitMatrix {
    public RotatedFitMatrix(Matrix matrix) {
        super(matrix);
    }
}
