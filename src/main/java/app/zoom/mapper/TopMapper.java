package app.zoom.mapper;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Fits the image in the view at the view's top.
 */
public class TopMapper extends AlignedMapper {
    public TopMapper(RectF viewRect, RectF imageRect) {
        super(viewRect, imageRect, Matrix.ScaleToFit.START);
    }
}
