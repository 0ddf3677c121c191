package app.zoom.mapper;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Fits the image in the view at the view's left.
 */
public class LeftMapper extends AlignedMapper {
    public LeftMapper(RectF viewRect, RectF imageRect) {
        super(viewRect, imageRect, Matrix.ScaleToFit.START);
    }
}
