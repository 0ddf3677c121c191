/*
 * Orders thumbnails by their matrix scale: approximately equal scales give 0, a greater scale
 * gives 1 and anything else gives -1, so an ascending sort puts the smallest scale first.
 */
package app.zoom;

import java.util.Comparator;

import app.util.AppInfoHelper;

public class ThumbnailComparator implements Comparator {
  public ThumbnailComparator(RegionImageDrawer drawer) {}

  public int compare(Object thumb1, Object thumb2) {
    float scale1 = AppInfoHelper.getScale(((Thumbnail)thumb1).matrix);
    float scale2 = AppInfoHelper.getScale(((Thumbnail)thumb2).matrix);
    int ret = -1;
    if(AppInfoHelper.approximatelyEqual(scale1, scale2)) {
      ret = 0;
    }
    else if(AppInfoHelper.greaterThan(scale1, scale2)) {
      ret = 1;
    }
    return ret;
  }
}
