package app.common.graphics.util;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.zoom.mapper.RectMapper;
import app.zoom.transform.FitMatrix;

/**
 * Matrix helpers of the zoom state.
 */
public final class AppInfoHelper {
    /** The scale a matrix applies (rotation aside). */
    public static float getScale(Matrix matrix) {
        return app.util.AppInfoHelper.getScale(matrix);
    }

    /** A mapper that fits the image rect in the middle of the view rect. */
    public static RectMapper createRectMapper(RectF viewRect, RectF imageRect) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
        return new FitMatrix(matrix);
    }
}
