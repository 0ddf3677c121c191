/*
 * Holds the tiled image layer: it wraps a TileDrawable with the view as invalidation callback and
 * computes the matrix that fits its intrinsic rect into the visible rect, which
 * RegionImageDrawer.draw applies. release marks the drawable recycled, cancels its decoding
 * futures with interruption, recycles every visible tile bitmap and returns its key to
 * TileKey.POOL, then clears the backup tiles, the tile cache and the bitmap pool.
 */
package app.zoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import app.tiling.ClipDrawableWrapper;
import app.tiling.TileDrawable;
import app.tiling.TileKey;
import app.util.AppInfoHelper;

import java.util.concurrent.Future;

public class RegionLayer {
  public final ClipDrawableWrapper<TileDrawable> drawable;

  public final Matrix matrix;

  public RegionLayer(TileDrawable argDrawable, View view, RectF argVisibleRect) {
    this.drawable = new ClipDrawableWrapper<>(argDrawable);
    this.drawable.setCallback(view);

    RectF contentRect = AppInfoHelper.getIntrinsicRect(this.drawable);
    matrix = AppInfoHelper.getFitMatrix(contentRect, new RectF(argVisibleRect));
  }

  public void release() {
    TileDrawable tileDrawable = drawable.drawable;
    tileDrawable.recycled = true;

    // cancel async decoding tasks
    if(tileDrawable.futures != null) {
      for(Future future : tileDrawable.futures) {
        // Passing true interrupts tasks that are already running, not only those still queued.
        future.cancel(true);
      }
      tileDrawable.futures = null;
    }

    // clear recycled bitmaps
    if(tileDrawable.visibleTileMap != null) {
      // Each key goes to TileKey.POOL and its bitmap is recycled, so none of these bitmaps can
      // be drawn after this.
      for(int i=0; i<tileDrawable.visibleTileMap.cache.size(); ++i) {
        TileKey key = tileDrawable.visibleTileMap.cache.keyAt(i);
        Bitmap bitmap = tileDrawable.visibleTileMap.cache.valueAt(i);
        TileKey.POOL.release(key);
        bitmap.recycle();
      }
      tileDrawable.visibleTileMap = null;
    }
    tileDrawable.clearDifferentScaleTiles();
    tileDrawable.clearTileCache();
    tileDrawable.clearBitmapPool();
  }
}
