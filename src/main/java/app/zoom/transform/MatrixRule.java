package app.zoom.transform;

import android.graphics.Matrix;

/**
 * A rule a zoom matrix is held to.
 */
public interface MatrixRule {
    Matrix apply(Matrix matrix);
}
