package app.zoom.mapping;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Covers the target rect with the image, centred and keeping its aspect (as a thumbnail shows it).
 */
public final class DefaultRectMapper implements RectMapper {
    public static final DefaultRectMapper INSTANCE = new DefaultRectMapper();

    @Override
    public Matrix getMatrix(RectF imageRect, Rect target) {
        Matrix matrix = new Matrix();
        float scale = Math.max(target.width() / imageRect.width(), target.height() / imageRect.height());
        matrix.setTranslate(-imageRect.centerX(), -imageRect.centerY());
        matrix.postScale(scale, scale);
        matrix.postTranslate(target.exactCenterX(), target.exactCenterY());
        return matrix;
    }
}
