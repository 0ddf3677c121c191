/*
 * Draws one frame of a zoomable image onto a canvas under clipToScreenMatrix: an optional
 * background over clipRect, the base drawable, each thumbnail through its own matrix, and then the
 * tiled region layer. For the region layer, draw also drives the TileDrawable's state. It maps the
 * visible screen area into image coordinates and picks a power-of-two sample size for the current
 * scale. It then aligns the visible range to whole tiles, resizes the tile cache, chooses the tile
 * size once and submits decoding tasks once before drawing. releaseRegion tears that layer down.
 */
package app.zoom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.tiling.BitmapTileCache;
import app.tiling.ClipDrawableWrapper;
import app.tiling.RegionDecoder2;
import app.tiling.TileDrawable;
import app.tiling.TileKey;
import app.tiling.TileRect;
import app.util.AppInfoHelper;
import androidx.collection.LruCache;

// draw base image, thumbnails and regions
public class RegionImageDrawer {
  // background paint
  public final Paint paint = new Paint();

  // region layer
  public RegionLayer regionLayer;

  // thumbnails
  public final List<Thumbnail> thumbnails = new ArrayList<>();

  // base drawable
  public ClipDrawableWrapper<Drawable> baseDrawable;
  /**
   * When true, clipRect is filled with paint, which the constructor makes transparent.
   */
  public boolean drawBackground = false;
  public boolean ready = false;
  public boolean dirty = false;
  public boolean recycled = false;
  // tile layer settings, handed to each region layer when it is created
  public boolean debug, useInBitmap, useLruCache, usePrefetch;

  public RegionImageDrawer() {
    paint.setColor(Color.TRANSPARENT);
  }

  /**
   * Keeps thumbnail order, so index i here and in getScales refers to the same thumbnail.
   */
  public List<Drawable> getDrawables() {
    List<Drawable> list = new ArrayList<>();
    for(int i=0; i<thumbnails.size(); ++i) {
      list.add(thumbnails.get(i).drawable.drawable);
    }
    return list;
  }

  public List<Float> getScales() {
    List<Float> list = new ArrayList<>();
    for(int i=0; i<thumbnails.size(); ++i) {
      list.add(AppInfoHelper.getScale(thumbnails.get(i).matrix));
    }
    return list;
  }

  public void draw(Canvas canvas, RectF clipRect,
      final RectF visibleRect, final RectF renderingRect,
      Matrix clipToScreenMatrix) {
    canvas.save();
    canvas.concat(clipToScreenMatrix);

    //draw clipRect background
    if(drawBackground) {
      canvas.drawRect(clipRect, paint);
    }

    // draw base drawable
    if(baseDrawable != null) {
      baseDrawable.setBounds(
          0, 0, baseDrawable.getIntrinsicWidth(), baseDrawable.getIntrinsicHeight());
      baseDrawable.draw(canvas);
    }

    // draw thumbnail
    final int size = thumbnails.size();
    // Runs from last to first, so the thumbnail at index 0 is drawn last and ends up on top.
    for(int i = size-1; i >= 0; --i) {
      Thumbnail thumbnail = thumbnails.get(i);
      canvas.save();
      canvas.concat(thumbnail.matrix);
      // Bounds are reset to the intrinsic size, so only the thumbnail's matrix decides where it
      // lands.
      thumbnail.drawable.setBounds(0, 0, thumbnail.drawable.getIntrinsicWidth(),
          thumbnail.drawable.getIntrinsicHeight());
      thumbnail.drawable.draw(canvas);
      canvas.restore();
    }

    // draw contents with clip bound
    if(regionLayer != null) {
      canvas.save();
      canvas.concat(regionLayer.matrix);

      final ClipDrawableWrapper<TileDrawable> drawable = regionLayer.drawable;
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      TileDrawable drawable1 = drawable.drawable;
      Matrix movementMatrix = regionLayer.matrix;

      // map the visible part of the screen back into image coordinates
      drawable1.drawMatrix.set(drawable1.rotationMatrix);
      drawable1.drawMatrix.postConcat(movementMatrix);
      drawable1.drawMatrix.postConcat(clipToScreenMatrix);
      // drawMatrix now maps image to screen (rotation, then movement, then clipToScreenMatrix), so
      // its inverse in tempMatrix takes screen rects back into image coordinates.
      drawable1.drawMatrix.invert(drawable1.tempMatrix);
      if(renderingRect != null) {
        RectF visibleTileRect = new RectF(visibleRect);
        // Only the part of the visible rect inside renderingRect is mapped; with no overlap
        // tileRectF is emptied, which clamps to a zero-size range below.
        if(visibleTileRect.intersect(renderingRect)) {
          drawable1.tempMatrix.mapRect(drawable1.tileRectF, visibleTileRect);
        }
        else {
          drawable1.tileRectF.set(0.0f, 0.0f, 0.0f, 0.0f);
        }
      }
      else {
        drawable1.tempMatrix.mapRect(drawable1.tileRectF, visibleRect);
      }

      // pick the power of two sample size for the current scale
      drawable1.drawMatrix.set(movementMatrix);
      drawable1.drawMatrix.postConcat(clipToScreenMatrix);
      float scale = AppInfoHelper.getScale(drawable1.drawMatrix);
      int sampleSize;
      if(1.0f > scale) {
        // Doubles until 0.5 / sampleSize drops below scale. Example: scale 0.3 gives 1, then 2
        // (0.25 < 0.3), so 2; scale 0.1 gives 8; scale 0.6 stays at 1.
        for(sampleSize = 1; 0.5f / sampleSize >= scale; sampleSize *= 2) {}
      }
      else {
        sampleSize = 1;
      }

      // visible tile range, aligned to the sampled tile size
      int sampledTileSize = drawable1.tileSize * sampleSize;
      // Clamps the mapped rect to the image bounds before aligning it to tiles.
      float left = Math.min(Math.max(0.0f, drawable1.tileRectF.left), drawable1.imageWidth);
      float top = Math.min(Math.max(0.0f, drawable1.tileRectF.top), drawable1.imageHeight);
      float right = Math.max(Math.min(drawable1.imageWidth, drawable1.tileRectF.right), 0.0f);
      float bottom = Math.max(Math.min(drawable1.imageHeight, drawable1.tileRectF.bottom), 0.0f);
      // Left and top round down and right and bottom round up to whole sampled tiles. Example:
      // tileSize 256 and sampleSize 2 give 512, so left 700 becomes 512 and right 1300 becomes
      // 1536.
      int tileLeft = (int)(Math.floor(left / sampledTileSize) * sampledTileSize);
      int tileTop = (int)(Math.floor(top / sampledTileSize) * sampledTileSize);
      int tileRight = (int)(Math.ceil(right / sampledTileSize) * sampledTileSize);
      int tileBottom = (int)(Math.ceil(bottom / sampledTileSize) * sampledTileSize);
      // A new TileRect is stored only when one of its four edges or its scale differs from the
      // stored one.
      TileRect tileRect = drawable1.currentRegion.get();
      if(tileRect == null || tileRect.left != tileLeft || tileRect.top != tileTop
          || tileRect.right != tileRight || tileRect.bottom != tileBottom
          || tileRect.scale != sampleSize) {
        // A new sample size keeps the current map as differentScaleTileMap and starts a fresh one; a
        // changed range alone keeps the map.
        if(tileRect == null || tileRect.scale != sampleSize) {
          // sample size changed: start a new tile map
          drawable1.clearDifferentScaleTiles();
          // Any older backup is cleared first, so at most one previous-scale map is kept next to
          // the current one.
          drawable1.differentScaleTileMap = drawable1.visibleTileMap;
          drawable1.visibleTileMap = new BitmapTileCache(sampleSize);
        }
        drawable1.currentRegion.set(new TileRect(tileLeft, tileTop, tileRight, tileBottom, sampleSize));
      }

      // The cache is created when first needed and resized each time the visible rect changes,
      // because calculateCacheSize depends on it.
      if(!drawable1.visibleRectF.equals(visibleRect)) {
        drawable1.visibleRectF.set(visibleRect);
        LruCache<TileKey, Bitmap> tileCache = drawable1.tileCache;
        if(tileCache == null) {
          drawable1.tileCache = drawable1.new TileLruCache(drawable1.calculateCacheSize());
        }
        else {
          tileCache.resize(drawable1.calculateCacheSize());
        }
      }

      // choose the tile size once, shrinking it while the free heap is too small
      if(drawable1.tileSize == -1) {
        // Tile side is 256 times a scale clamped to 1..4. Example: image 4000x3000 and visible
        // 1080x1920 give min(1000, 960) / 256 = 3.75, which rounds to 4 for 1024-pixel tiles.
        int tileScale = Math.min(Math.max(1,
            Math.round(Math.min(Math.max(drawable1.imageWidth, drawable1.imageHeight) / 4.0f,
                Math.max(drawable1.visibleRectF.width(), drawable1.visibleRectF.height()) / 2.0f)
                / 256.0f)), 4);
        if(tileScale <= 0) {
          throw new IllegalArgumentException("tileScaleValue must > 0");
        }
        // Below API 26 the scale is lowered one step at a time until estimateCacheBytes for that
        // tile side fits the free heap, or until it reaches 1.
        if(Build.VERSION.SDK_INT < 26) {
          Runtime runtime = Runtime.getRuntime();
          // Free memory is the room the heap can still grow into: maxMemory minus what is in use
          // now.
          long usedMemory = runtime.totalMemory() - runtime.freeMemory();
          long freeMemory = runtime.maxMemory() - usedMemory;
          int tileSide;
          while(true) {
            tileSide = tileScale * 256;
            if(freeMemory >= drawable1.estimateCacheBytes(tileSide, 4)) {
              break;
            }
            int smallerScale = tileScale - 1;
            if(smallerScale < 1) {
              break;
            }
            tileScale = smallerScale;
          }
          // If even the smallest tile does not fit, decoding switches from ARGB_8888 to RGB_565;
          // the second check, with 2 in place of 4, only logs when debug logging is on.
          if(freeMemory < drawable1.estimateCacheBytes(tileSide, 4)) {
            drawable1.logDebug(new StringBuilder("current free memory ").append(freeMemory / 1024L / 1024L).append(" mb is < ")
                .append(drawable1.estimateCacheBytes(tileSide, 4) / 1024L / 1024L).append(" mb, use RGB_565 to decode").toString());
            if(drawable1.bitmapConfig == Bitmap.Config.ARGB_8888) {
              drawable1.bitmapConfig = Bitmap.Config.RGB_565;
            }
            if(freeMemory < drawable1.estimateCacheBytes(tileSide, 2) && drawable1.debugLogging) {
              Log.d("BitmapRegionDecoder", "free memory is too small, even use RGB_565, will throw OOM");
            }
          }
          if(tileScale <= 0) {
            throw new IllegalArgumentException("tileScaleValue must > 0");
          }
        }
        // Because tileSize is no longer -1, this selection is skipped on later frames.
        drawable1.tileSize = tileScale * 256;
        drawable1.logDebug(new StringBuilder("Tile size ").append(drawable1.tileSize).toString());
      }

      // start decoding once
      if(drawable1.futures == null) {
        if(drawable1.debugLogging) {
          Log.d("BitmapRegionDecoder", "submit decode task");
        }
        drawable1.futures = new ArrayList<>();
        for(RegionDecoder2 decoder : drawable1.sources) {
          drawable1.futures.add(drawable1.executor.submit(drawable1.new TileDecoderTask(decoder)));
        }
      }

      // The wrapper draws the tiles under regionLayer.matrix, which was applied by the concat
      // above.
      drawable.draw(canvas);
      canvas.restore();
    }

    // Matches the save made before clipToScreenMatrix was applied.
    canvas.restore();
  }

  public void releaseRegion() {
    // After this, draw skips the region layer, and release has already recycled its tile bitmaps.
    if(regionLayer != null) {
      regionLayer.release();
      regionLayer = null;
    }
  }
}
