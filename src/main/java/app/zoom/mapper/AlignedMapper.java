package app.zoom.mapper;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Scales the image rect into the view rect, keeping its aspect, at the given alignment.
 */
class AlignedMapper implements RectMapper {
    private final Matrix matrix = new Matrix();

    AlignedMapper(RectF viewRect, RectF imageRect, Matrix.ScaleToFit align) {
        matrix.setRectToRect(imageRect, viewRect, align);
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
