/*
 * Wraps a thumbnail drawable with the view as callback and builds the matrix that places it in the
 * visible rect. NONE uses the shared fit matrix, while CENTER and TOP both scale uniformly by the
 * smaller of the width and height ratios. Any other value, null included, throws.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.tiling.ClipDrawableWrapper;
import app.util.AppInfoHelper;

public class Thumbnail {
  public final ClipDrawableWrapper<Drawable> drawable;
  public final Matrix matrix;

  public Thumbnail(Drawable argDrawable, View view, RectF argVisibleRect,
      final ThumbnailScale scale) {
    this.drawable = new ClipDrawableWrapper<>(argDrawable);
    this.drawable.setCallback(view);
    RectF contentRect = AppInfoHelper.getIntrinsicRect(this.drawable);
    Matrix matrix;
    float scaleFactor;
    if(scale == ThumbnailScale.NONE) {
      matrix = AppInfoHelper.getFitMatrix(contentRect, new RectF(argVisibleRect));
    }
    else if(scale == ThumbnailScale.CENTER) {
      RectF rectF = new RectF(argVisibleRect);
      // Example: content 200x100 in a 400x400 visible rect gives min(2, 4) = 2, so the content
      // becomes 400x200.
      scaleFactor = Math.min(rectF.width() / contentRect.width(), rectF.height() / contentRect.height());
      Matrix matrixTemp = new Matrix();
      matrixTemp.setScale(scaleFactor, scaleFactor, contentRect.centerX(), contentRect.centerY());
      // Scaling about the content centre and then moving that centre onto the visible centre
      // centres the result; in the example the content ends up at (0,100)-(400,300).
      matrixTemp.postTranslate(rectF.centerX() - contentRect.centerX(), rectF.centerY() - contentRect.centerY());
      matrix = matrixTemp;
    }
    else if(scale == ThumbnailScale.TOP) {
      RectF rectF_ = new RectF(argVisibleRect);
      scaleFactor = Math.min(rectF_.width() / contentRect.width(), rectF_.height() / contentRect.height());
      matrix = new Matrix();
      // Scaled about the origin with no translation, so the content stays pinned to the top-left.
      matrix.setScale(scaleFactor, scaleFactor, 0.0f, 0.0f);
    }
    else
      throw new IllegalArgumentException("unknown thumbnail scale position");

    this.matrix = matrix;
  }
}
