package common.util;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.zoom.Rotation;

/**
 * Matrix helpers of the zoom view.
 */
public final class AppInfoHelper {
    /** The scale a matrix applies (rotation aside). */
    public static float getScale(Matrix matrix) {
        return app.util.AppInfoHelper.getScale(matrix);
    }

    /**
     * The matrix that turns the source rect by the rotation and then places it in the target rect
     * as the map parameters say.
     */
    public static Matrix createMatrix(RectF source, RectF target, Matrix.ScaleToFit mapParams, Rotation rotation) {
        Matrix matrix = new Matrix();
        matrix.setRotate(90 * rotation.ordinal(), source.centerX(), source.centerY());
        RectF turned = new RectF(source);
        matrix.mapRect(turned);
        Matrix place = new Matrix();
        place.setRectToRect(turned, target, mapParams);
        matrix.postConcat(place);
        return matrix;
    }
}
