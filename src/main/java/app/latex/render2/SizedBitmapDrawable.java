/*
 * A BitmapDrawable that creates and owns a bitmap of the given size. It records width, height and
 * a baseline offset, which image spans use for layout. The constructor sets full-size bounds and
 * fills the bitmap through clear, which subclasses may override.
 */
package app.latex.render2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import text.format.template.config.RenderConfig;

public class SizedBitmapDrawable extends BitmapDrawable {

  public final int width;

  public final int height;

  public final int baseline;

  public SizedBitmapDrawable(Resources resources, float width, float height, int baseline) {
    // Float sizes are truncated, so 12.9 becomes 12; the default config is ARGB_8888.
    this(resources, (int) width, (int) height, baseline, Bitmap.Config.ARGB_8888);
  }

  public SizedBitmapDrawable(Resources resources, int width, int height, int baseline, Bitmap.Config config) {
    super(resources, Bitmap.createBitmap(width, height, config));
    this.width = width;
    this.height = height;
    this.baseline = baseline;
    setBounds(0, 0, this.width, this.height);
    // clear is called from the super-constructor chain, so an override runs before any subclass
    // fields are set.
    clear();
  }

  public void clear() {
    getBitmap().eraseColor(RenderConfig.ConfigHolder.getBackgroundColor());
  }
}
