package app.zoom.mapper;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Fits the image in the view at the view's right or bottom side.
 */
public class SideMapper extends AlignedMapper {
    public SideMapper(RectF viewRect, RectF imageRect) {
        super(viewRect, imageRect, Matrix.ScaleToFit.END);
    }
}
