package app.zoom.transform;

import android.graphics.Matrix;

import app.zoom.mapper.RectMapper;

/**
 * A fixed image-to-view matrix worked out by MatrixState.
 */
public class FitMatrix implements RectMapper {
    private final Matrix matrix;

    public FitMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
