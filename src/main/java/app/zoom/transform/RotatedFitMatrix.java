package app.zoom.transform;

import android.graphics.Matrix;

import app.zoom.mapper.RectMapper;

/**
 * A fixed image-to-view matrix worked out by MatrixState.
 */
public class RotatedFitMatrix implements RectMapper {
    private final Matrix matrix;

    public RotatedFitMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
