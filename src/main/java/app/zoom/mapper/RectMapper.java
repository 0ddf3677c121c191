package app.zoom.mapper;

import android.graphics.Matrix;

/**
 * A matrix that places the image rect in the view rect, kept for the zoom state.
 */
public interface RectMapper {
    Matrix getMatrix();
}
