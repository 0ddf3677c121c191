/*
 * A sized drawable backed by an ARGB_4444 bitmap. Its clear is empty, so the bitmap is never
 * filled with the background color.
 */
package app.latex.render2;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class Argb4444BitmapDrawable extends SizedBitmapDrawable {

  public Argb4444BitmapDrawable(Resources resources, float width, float height, int baseline) {
    super(resources, (int) width, (int) height, baseline, Bitmap.Config.ARGB_4444);
  }

  // 不填充背景色
  @Override
  public void clear() {
  }
}
