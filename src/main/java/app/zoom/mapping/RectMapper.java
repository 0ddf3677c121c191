package app.zoom.mapping;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Maps the image rect onto a rect on screen (the start or end of a transition).
 */
public interface RectMapper {
    Matrix getMatrix(RectF imageRect, Rect target);
}
