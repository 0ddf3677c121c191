package app.zoom.transform.rules;

import android.graphics.Matrix;

import app.zoom.transform.MatrixRule;

/**
 * Leaves the matrix as it is.
 */
public class IdentityRule implements MatrixRule {
    @Override
    public Matrix apply(Matrix matrix) {
        return matrix;
    }
}
