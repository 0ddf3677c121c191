/*
 * Draws a very large image as a grid of square tiles that worker threads decode on demand from
 * region decoders, and applies an optional rotation. On the main thread, draw reads the visible
 * image rectangle and sample scale from currentRegion. It paints tiles from visibleTileMap, falls
 * back to the LRU tileCache and then to stretched tiles of an older scale, and queues missing keys
 * into tileQueue. Each TileDecoderTask takes keys from that queue, decodes them with decodeTile
 * and posts the bitmaps back to the main looper, which stores them and triggers a redraw. Tiles
 * that leave view go to the LRU cache, the inBitmap pool or are recycled, and pendingTiles stops
 * keys that are in flight from being queued twice. draw expects currentRegion, tileSize,
 * visibleTileMap and tileCache to be set before it runs.
 */
package app.tiling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Its fields are shared between the main thread, which draws and stores tiles, and decoder
 * threads, which read currentRegion and the flags.
 */
public final class TileDrawable extends Drawable {

    /**
     * Besides logging, this also turns on the coloured overlays, tile index labels and per-scale
     * fill timing in draw.
     */
    public boolean debugLogging = false;
    /**
     * Used to run work on the main thread: invalidation, OOM cleanup, and rethrowing exceptions
     * raised in decoder tasks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built on the main looper, so the decoded bitmaps handed over through postAsync are stored in
     * visibleTileMap on the same thread that draw iterates it on.
     */
    public final AsyncHandler tileHandler = new AsyncHandler(Looper.getMainLooper());
    public final Matrix baseMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    public final RectF tileRectF = new RectF();
    /**
     * Its width and height size the LRU cache in calculateCacheSize and estimateCacheBytes.
     */
    public final RectF visibleRectF = new RectF();
    public final List<RegionDecoder2> sources;
    public final ExecutorService executor;
    public List<Future<?>> futures;
    public final int imageWidth;
    public final int imageHeight;
    /**
     * Given in degrees; any value other than 0 or 180 swaps the intrinsic width and height.
     */
    public final int rotation;
    public final Matrix rotationMatrix = new Matrix();
    public final boolean rotated;
    public final Paint bitmapPaint = new Paint();
    public final Paint debugFillPaint = new Paint();
    public final Paint debugOverlayPaint = new Paint();
    public final Paint debugBorderPaint = new Paint();
    public final Rect debugRect = new Rect();
    public final Matrix drawMatrix = new Matrix();
    /**
     * Edge of a decoded tile bitmap in pixels; one tile spans tileSize * scale image pixels, so at
     * scale 2 a tileSize of 256 covers 512 image pixels.
     */
    public int tileSize = -1;
    /**
     * Holds the visible image rectangle and sample scale; decoder threads read it before and after
     * each decode to drop tiles that are no longer wanted.
     */
    public final AtomicReference<TileRect> currentRegion = new AtomicReference<>();
    /**
     * Filled by draw with visible keys and by prefetchTiles with prefetch keys, and drained by
     * every TileDecoderTask.
     */
    public final BlockingQueue<TileKey> tileQueue = new UniqueBlockingQueue<>();
    /**
     * When this and prefetchEnabled are both false, tiles leaving the view are recycled or pooled
     * instead of kept in tileCache, and the cache capacity drops to 1.
     */
    public boolean visibleCacheEnabled = false;
    public boolean prefetchEnabled = false;
    public boolean inBitmapReuseEnabled = false; //清除cache后注意清除inbitmappool里所有bitmap
    /**
     * Tiles at the current scale that draw paints; it is changed only by draw and by the runnables
     * posted through tileHandler, both on the main looper.
     */
    public BitmapTileCache visibleTileMap = null;
    /**
     * Tiles from an earlier scale that are drawn stretched where current-scale tiles are still
     * missing; dropped once a draw finds nothing left to queue.
     */
    public BitmapTileCache differentScaleTileMap = null;
    /**
     * Off-screen and prefetched tiles of the current scale; draw and decodeTile take entries out
     * with remove, so the bitmap changes owner instead of being recycled.
     */
    public LruCache<TileKey, Bitmap> tileCache = null;
    /**
     * Mutable tileSize-square bitmaps kept for inBitmap reuse; when release refuses one,
     * recycleTile recycles it instead.
     */
    public final CountingPool<Bitmap> bitmapPool = new CountingPool<>(10);

    /**
     * Keys that are being decoded or waiting to be handed to the main thread, so that draw does
     * not queue them again; the set is concurrent because both threads change it.
     */
    public final Set<TileKey> pendingTiles = Collections.newSetFromMap(new ConcurrentHashMap<TileKey, Boolean>());
    /**
     * Once set, decoder threads recycle each new bitmap instead of delivering it, and every task
     * recycles its decoder when its loop ends.
     */
    public volatile boolean recycled = false;
    /**
     * While set, draw queues no tiles and decoder threads discard the keys they take.
     */
    public volatile boolean disappearing = false;
    public final PerformanceStats performanceStats = new PerformanceStats();

    public Bitmap.Config bitmapConfig = null;
    /**
     * Decoder threads post this to mainHandler so that invalidateSelf runs on the main thread.
     */
    public Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            if (debugLogging) {
                Log.d("BitmapRegionDecoder","invalidateSelf");
            }
        }
    };

    public TextPaint debugTextPaint = new TextPaint();
    public Rect debugTextBounds = new Rect();

    /**
     * The list is copied, so later changes to the caller's list do not change which decoders this
     * drawable knows.
     */
    public TileDrawable(List<RegionDecoder2> sources, int rotation, Bitmap.Config config, ExecutorService executor) {
        super();
        this.sources = new ArrayList<>(sources);
        // Width and height come from the first source, so the list must not be empty, and every
        // source is cast to RegionDecoder.
        this.imageWidth = ((RegionDecoder) this.sources.get(0)).decoder.getWidth();
        this.imageHeight = ((RegionDecoder) this.sources.get(0)).decoder.getHeight();
        this.rotation = rotation;

        this.bitmapConfig = config;
        this.executor = executor;

        // Translucent fills for debug drawing: the whole image, missing tiles, and a border
        // colour.
        debugFillPaint.setColor(0x36FFFF00);
        debugOverlayPaint.setColor(0x36FF0000);
        debugBorderPaint.setColor(0x360000FF);

        // Maps image coordinates onto the rotated output. For 90 degrees and a 400x300 image, the
        // bounds rotate to (-300,0,0,400) and postTranslate(300,0) shifts them to (0,0,300,400),
        // which matches the swapped intrinsic size.
        if (this.rotation != 0) {
            this.rotationMatrix.setRotate(this.rotation);
            RectF imageBounds = new RectF(0f, 0f, this.imageWidth, this.imageHeight);
            rotationMatrix.mapRect(imageBounds, imageBounds);
            rotationMatrix.postTranslate(-imageBounds.left, -imageBounds.top);
            rotated = true;
        } else {
            rotated = false;
        }
    }

    /**
     * Decode a tile from BitmapRegionDecoder.
     */
    public Bitmap decodeTile(RegionDecoder2 source, TileKey tile, Rect regionRect, BitmapFactory.Options decodeOptions) {
        // Returns null when decoding fails twice or runs out of memory; otherwise the caller owns
        // the returned bitmap, whether it came from the LRU cache or a fresh decode.
        logDebug("decode Tile " + tile.toString());
        if (tileCache != null) {
            // remove rather than get hands the bitmap over; TileLruCache.entryRemoved does not
            // recycle on a plain remove because newValue is null.
            Bitmap cache = tileCache.remove(tile);
            if (cache != null) {
                if (debugLogging) Log.d("BitmapRegionDecoder","find tile from lrucache, return");
                return cache;
            }
        }

        // Tiles are not loaded exactly to the edge of a source file
        // so make sure we don't extend width or height past its edges.
        int tileRight = Math.min(imageWidth, tile.right);
        int tileBottom = Math.min(imageHeight, tile.bottom);
        regionRect.set(tile.left, tile.top, tileRight, tileBottom);

        // A region of tileSize * scale image pixels then decodes to roughly tileSize pixels.
        decodeOptions.inSampleSize = tile.scale;
        decodeOptions.inPreferredConfig = bitmapConfig;
        // decodeOptions is reused by the task for every tile, so any inBitmap and mutability left
        // over from the previous tile must be reset here.
        decodeOptions.inMutable = false;
        decodeOptions.inBitmap = null;
        boolean triedInBitmap = false;

        if(inBitmapReuseEnabled) {
            // The check uses the region size in image pixels. Interior tiles at scale 1 qualify,
            // but tiles clamped at the image edge and tiles at scale 2 or more decode into a
            // freshly allocated bitmap.
            if (regionRect.width() == tileSize && regionRect.height() == tileSize) {
                triedInBitmap = true;
                Bitmap inBitmap = bitmapPool.acquire();
                if (inBitmap != null) {
                    logDebug("inBitmap acquire " + inBitmap.toString()+" tile "+tile.toString());
                    // A pooled bitmap still holds an older tile's pixels, so it is cleared first.
                    inBitmap.eraseColor(Color.TRANSPARENT);
                } else {
                    try {
                        inBitmap = Bitmap.createBitmap(tileSize, tileSize, decodeOptions.inPreferredConfig);
                        if (inBitmap != null) logDebug("inBitmap create new Bitmap " + inBitmap.toString()+" tile "+tile.toString());
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                        // After an OOM, inBitmap stays null and the decode below goes ahead
                        // without reuse.
                        releaseMemoryOnOom();
                    }
                }
                decodeOptions.inBitmap = inBitmap;
                if (decodeOptions.inBitmap != null) {
                    // A mutable result is what lets recycleTile return this bitmap to the pool
                    // later.
                    decodeOptions.inMutable = true;
                }
            }
        }

        Bitmap ret = null;
        try {
            ret = ((RegionDecoder) source).decoder.decodeRegion(regionRect, decodeOptions);
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
            releaseMemoryOnOom();
        }
        if (ret != null) {
            logDebug("decode Tile success "+ret.toString()+" tile "+tile.toString());
            //如果正常走完流程，decodeOptions.inBitmap应该跟ret都是同一个
            if (triedInBitmap && decodeOptions.inBitmap != null && ret != decodeOptions.inBitmap) {
                decodeOptions.inBitmap.recycle();
                decodeOptions.inBitmap = null;
            }
        }else{
            logDebug("decode Tile failed " + " tile "+tile.toString());
            // A retry happens only when an inBitmap was tried, because a failed decode into a
            // reused bitmap may succeed once the decoder allocates its own.
            if(triedInBitmap) {
                logDebug("decode Tile failed, retry without inBitmap " + " tile "+tile.toString());
                if (decodeOptions.inBitmap != null) {
                    decodeOptions.inBitmap.recycle();
                    decodeOptions.inBitmap = null;
                }
                try {
                    ret = ((RegionDecoder) source).decoder.decodeRegion(regionRect, decodeOptions);
                } catch (OutOfMemoryError oome) {
                    oome.printStackTrace();
                    releaseMemoryOnOom();
                }
                StringBuilder result = new StringBuilder();
                if (ret != null) {
                    result.append("decode Tile failed, retry without inBitmap success ").append(ret.toString()).append(" tile ");
                }else{
                    result.append("decode Tile failed, retry without inBitmap failed ").append(" tile ");
                }
                logDebug(result.append(tile.toString()).toString());
            }
        }

        return ret;
    }

    // Decodes tiles from a single BitmapRegionDecoder as directed by the UI thread.
    public class TileDecoderTask implements Runnable {

        /**
         * Each task owns these and decodeTile overwrites them for every tile, so one task's
         * decodes must stay on one thread.
         */
        public final Rect regionRect = new Rect();
        public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        public final RegionDecoder2 source;

        public TileDecoderTask(RegionDecoder2 source) {
            super();
            this.source = source;
        }


        @Override
        public void run() {
            // Any throwable from the decode loop is rethrown on the main thread wrapped in a
            // RuntimeException, so it surfaces there instead of ending the worker silently.
            try {
                decodeTiles();
            } catch (final Throwable throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        throw new RuntimeException(throwable);
                    }
                });
            }

            // Reached when the loop ends through an interrupt or an exception; the decoder is
            // recycled only if the drawable itself was recycled.
            if (recycled) ((RegionDecoder) this.source).decoder.recycle();
        }

        public final void decodeTiles() {
            // Batches redraws. Each tile handed to the main thread decrements count, and
            // invalidate is posted only when count reaches 0 or the queue is empty. With 6 tiles
            // queued, the redraw comes after the fourth hand-off and again once the queue drains.
            int count = 4;
            while (!Thread.currentThread().isInterrupted()) {
                final TileKey take;
                try {
                    take = tileQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    continue;
                }

                // The key is discarded without decoding while the view animates out.
                if(disappearing){
                    if(debugLogging)Log.d("BitmapRegionDecoder","TouchBaseImageView is in disappear animation, skip decode");
                    continue;
                }

                TileRect region = currentRegion.get();
                // A prefetch key (flag true) needs only the current scale. A visible key (flag
                // false) must overlap the current region, and isTileVisible also checks its scale.
                if (!take.flag || take.scale == region.scale) {
                    if (take.flag || isTileVisible(region, take)) {
                        // Marked pending before the slow decode so a draw in the meantime does not
                        // queue the same tile; the set stores its own copy of the key.
                        pendingTiles.add(TileKey.copy(take));
                        Bitmap bitmap = decodeTile(source, take, regionRect, decodeOptions);
                        if (bitmap == null) {
                            pendingTiles.remove(take);
                        }
                        // The drawable was recycled during the decode, so the result is thrown
                        // away.
                        if ( recycled && bitmap != null) {
                            bitmap.recycle();
                            bitmap = null;
                            pendingTiles.remove(take);
                            TileKey.POOL.release(take);
                        }
                        if (bitmap != null) {
                            pendingTiles.remove(take);
                            //由于解析时间不固定，只保留visible的tile，解析完，再次判断是否在visible,或者页面生命周期结束不用了,就回收
                            if (!isTileVisible(currentRegion.get(), take)) {
                                if (debugLogging)
                                    Log.d("BitmapRegionDecoder", "after decode, tile is not in visible area or scale changed, recycle");
                                returnTile(take, bitmap);
                            } else {
                                // Marked pending again until the posted runnable stores the
                                // bitmap, closing the gap in which draw could queue the tile once
                                // more.
                                pendingTiles.add(TileKey.copy(take));
                                final Bitmap finalBitmap = bitmap;
                                tileHandler.postAsync(new Runnable() {
                                    @Override
                                    public void run() {
                                        pendingTiles.remove(take);
                                        if (recycled) {
                                            TileKey.POOL.release(take);
                                            finalBitmap.recycle();
                                        } else {
                                            BitmapTileCache visibleTileCache = visibleTileMap;
                                            // Runs on the main looper. The bitmap is recycled or
                                            // pooled if the map is gone, the scale changed or the
                                            // key is already present from a duplicate decode;
                                            // otherwise the map takes ownership of both key and
                                            // bitmap.
                                            if(visibleTileCache==null
                                                    ||visibleTileCache.scale!=take.scale
                                                    ||visibleTileCache.cache.get(take)!=null){
                                                recycleTile(take, finalBitmap);
                                            }else{
                                                visibleTileCache.cache.put(take, finalBitmap);
                                            }
                                        }

                                    }
                                });
                                logDebug("put Tile to tileMap" + take.toString());
                                // Only tiles delivered for display count toward the redraw batch.
                                count--;
                            }
                        }
                        if (count > 0 && !tileQueue.isEmpty()) {
                            continue;
                        }
                        mainHandler.post(invalidateRunnable);
                        count = 4;
                        continue;
                    }
                    if (debugLogging)
                        Log.d("BitmapRegionDecoder", "before decode, tile is not in visible area or scale changed, skip");
                }
                // Keys skipped before decoding go back to the pool here.
                TileKey.POOL.release(take);
            }
        }
    }

    /**
     * Takes one snapshot of currentRegion for the whole frame. It first evicts tiles outside the
     * region, then walks the visible grid and paints each tile from visibleTileMap, tileCache or
     * stretched older-scale tiles, queuing at most five that are missing. If none are missing it
     * releases the fallback tiles and may prefetch around the view.
     */
    @Override
    public void draw(Canvas canvas) {
        if (debugLogging) Log.d("BitmapRegionDecoder","draw");
        // Tile positions stay in unrotated image coordinates; the whole canvas is rotated once
        // instead.
        if (rotated) {
            canvas.save();
            canvas.concat(rotationMatrix);
        }

        if(debugLogging) canvas.drawRect(0, 0, this.imageWidth, this.imageHeight, debugFillPaint);


        // Read once so that eviction, lookup and queuing all use the same region even if it
        // changes during the frame.
        TileRect visibleRect = currentRegion.get();
        int mTileScale = visibleRect.scale;
        int visibleLeft = visibleRect.left;
        int visibleTop = visibleRect.top;
        int visibleRight = visibleRect.right;
        int visibleBottom = visibleRect.bottom;

        if(debugLogging) {
            long startTime = System.currentTimeMillis();
            // The first draw at each scale records when filling that scale began.
            if (performanceStats.timings.get(mTileScale) == null) {
                PerformanceStats.Timing timing = performanceStats.new Timing(startTime);
                performanceStats.timings.put(mTileScale, timing);
            }
        }

        // Remove non visible bitmaps from cache and tileMap.
        if (visibleTileMap != null) {
            ArrayMap<TileKey, Bitmap> copy = visibleTileMap.cache;
            if (copy.size() > 0) {
                Iterator<Map.Entry<TileKey, Bitmap>> iterator = copy.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<TileKey, Bitmap> e = iterator.next();
                    TileKey key = e.getKey();
                    Bitmap bitmap = e.getValue();
                    // Tiles outside the half-open region or at another scale leave the map. With
                    // caching on, tileCache must exist and receives a copied key while the map's
                    // key returns to the pool.
                    if (key.right <= visibleLeft || key.bottom <= visibleTop || key.left >= visibleRight || key.top >= visibleBottom || key.scale != mTileScale) {
                        if (!visibleCacheEnabled && !prefetchEnabled) {
                            recycleTile(key,bitmap);
                        } else {
                            tileCache.put(TileKey.copy(key), bitmap);
                            TileKey.POOL.release(key);
                        }
                        iterator.remove();
                    }
                }
            }
        }

        if (differentScaleTileMap != null) {
            ArrayMap<TileKey, Bitmap> copy = differentScaleTileMap.cache;
            if (copy.size() > 0) {
                Iterator<Map.Entry<TileKey, Bitmap>> iterator = copy.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<TileKey, Bitmap> e = iterator.next();
                    TileKey key = e.getKey();
                    Bitmap bitmap = e.getValue();
                    // No scale check is needed here, because every entry in this map shares the
                    // map's single older scale.
                    if (key.right <= visibleLeft || key.bottom <= visibleTop || key.left >= visibleRight || key.top >= visibleBottom) {
                        recycleTile(key, bitmap);
                        iterator.remove();
                    }
                }
            }
        }

        //draw bitmap in visible map
        int xTileSize = tileSize * mTileScale, yTileSize = tileSize * mTileScale;
        // Example: visible 0..1000, tileSize 256 and scale 2 give xTileSize 512 and ceil(1000/512)
        // = 2 columns. Keys start at visibleLeft and visibleTop, so stored tiles match only when
        // those lie on the tile grid.
        int columns = (int) Math.ceil((visibleRight - visibleLeft) / (float) xTileSize);
        int rows = (int) Math.ceil((visibleBottom - visibleTop) / (float) yTileSize);

        int count = 4;
        int getSecondaryCacheCount = 0;
        Map<TileKey, Bitmap> copy = visibleTileMap.cache;

        // The loops step by the same tile size whose ceiling gave columns and rows, so they fill
        // exactly columns*rows slots.
        TileKey[] taskTiles = new TileKey[columns*rows];
        int tIndex = 0;
        for (int y = visibleTop; y < visibleBottom; y += yTileSize) {
            for (int x = visibleLeft; x < visibleRight; x += xTileSize) {
                TileKey mTileKey = TileKey.obtain(x, y,x+xTileSize, y+yTileSize, mTileScale, false);

                taskTiles[tIndex] = mTileKey;
                tIndex++;
            }
        }

        int index = 0;
        for (TileKey mTileKey : taskTiles){
            int tileLeft = mTileKey.left;
            int tileTop = mTileKey.top;
            int tileRight = mTileKey.right;
            int tileBottom = mTileKey.bottom;

            // On an LRU hit the bitmap moves into the visible map under a copied key, because
            // mTileKey is released at the end of the loop.
            Bitmap bitmap = copy.get(mTileKey);
            if (bitmap == null) {
                bitmap = tileCache.remove(mTileKey);
                if (bitmap != null) {
                    copy.put(TileKey.copy(mTileKey), bitmap);
                    if(debugLogging) {
                        Log.d("BitmapRegionDecoder","reuse LruCache bitmap, put to TileMap");
                    }
                }
            }

            if (bitmap != null) {
                drawMatrix.reset();
                // The scale is applied first, then the translation, so a tileSize bitmap covers
                // tileSize * scale image pixels starting at the tile's origin.
                drawMatrix.postTranslate(mTileKey.left, mTileKey.top);
                drawMatrix.preScale(mTileKey.scale, mTileKey.scale);
                canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
            } else {
                // Look in differentSize TileMap for a bitmap.
                if (differentScaleTileMap != null) {
                    int scale = differentScaleTileMap.scale;
                    int tileSize_z = tileSize * scale;
                    // Snaps to the older scale's grid. With tileSize 256 and old scale 4,
                    // tileSize_z is 1024, and a tile at left 1536 starts the search at 1024; each
                    // overlapping old tile is drawn clipped to this tile.
                    int xStart = (tileLeft / tileSize_z) * tileSize_z, yStart = (tileTop / tileSize_z) * tileSize_z;

                    canvas.save();
                    canvas.clipRect(tileLeft, tileTop, tileRight, tileBottom);
                    for (int y = yStart; y < tileBottom; y += tileSize_z) {
                        for (int x = xStart; x < tileRight; x += tileSize_z) {
                            TileKey indexKey = TileKey.obtain(x, y, x+tileSize_z, y+tileSize_z, scale, false);
                            bitmap = differentScaleTileMap.cache.get(indexKey);
                            if (bitmap != null) {
                                //draw the differentSize bitmap stretched to target tile area
                                drawMatrix.reset();
                                drawMatrix.postTranslate(indexKey.left, indexKey.top);
                                drawMatrix.preScale(indexKey.scale, indexKey.scale);
                                canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
                                getSecondaryCacheCount++;
                            }
                            // indexKey is only a lookup key, so it goes back to the pool at once.
                            TileKey.POOL.release(indexKey);
                        }
                    }
                    canvas.restore();
                }

                // Queue at most five missing visible tiles per draw.
                if (count >= 0 && !pendingTiles.contains(mTileKey)) {
                    if (disappearing) {
                        if (debugLogging)
                            Log.d("BitmapRegionDecoder", "TouchBaseImageView is in disappear animation, skip add Tile to queue");
                    } else {
                        // A fresh key is queued because mTileKey returns to the pool at the end of
                        // this iteration.
                        tileQueue.add(TileKey.obtain(tileLeft, tileTop, tileRight, tileBottom, mTileScale, false));
                        logDebug("add Tile to queue for fill visible area, current size " + tileQueue.size());
                    }
                    // The budget is spent even while disappearing, so count no longer equals 4 and
                    // neither the fallback clear nor the prefetch runs this frame.
                    count--;
                }

                if (debugLogging) {
                    this.drawMatrix.reset();
                    this.drawMatrix.postTranslate(tileLeft, tileTop);
                    this.drawMatrix.preScale(mTileScale, mTileScale);
                    this.debugRect.set(0, 0, tileRight - tileLeft, tileBottom - tileTop);
                    canvas.save();
                    canvas.concat(drawMatrix);
                    canvas.drawRect(this.debugRect, this.debugOverlayPaint);
                    canvas.restore();
                }

            }


            if (debugLogging) {
                int left = mTileKey.left;
                int top = mTileKey.top;
                int scale = mTileKey.scale;
                debugTextPaint.setColor(Color.RED);
                debugTextPaint.setTextSize(170);
                String indexStr = String.valueOf(index);
                debugTextPaint.getTextBounds(indexStr, 0, indexStr.length(), debugTextBounds);
                canvas.drawText(indexStr,
                        left+this.tileSize*scale/2-debugTextBounds.centerX(),
                        top+this.tileSize*scale/2-debugTextBounds.centerY(),
                        debugTextPaint);
            }
            index++;
            TileKey.POOL.release(mTileKey);
        }

        logDebug("reuse " + getSecondaryCacheCount + " previous tiles to fill visible area");

        // count is still 4 only when every missing tile was already pending or none was missing;
        // the stretched older-scale tiles are then released.
        if (count == 4) clearDifferentScaleTiles();

        // The four strips share one budget of 4 tiles: each call gets what the earlier strips
        // left. The above strip spans the full image width, while the below strip spans only the
        // visible columns.
        if(count == 4 && prefetchEnabled) {
            // above
            int cL = prefetchTiles(0, 0, imageWidth, visibleTop, mTileScale, count);
            // left
            cL += prefetchTiles(0, visibleTop, visibleLeft, imageHeight, mTileScale, count - cL);
            // right
            cL += prefetchTiles(visibleRight, visibleTop, imageWidth, imageHeight, mTileScale, count - cL);
            // below
            prefetchTiles(visibleLeft, visibleBottom, visibleRight, imageHeight, mTileScale, count - cL);
        }


        // Matches the save done when the rotation was applied.
        if (rotated) {
            canvas.restore();
        }

        // The fill cost per scale is the time from the first draw at that scale to the first draw
        // that found nothing to queue; each scale is logged once.
        if(count==4 && debugLogging) {
            long endTime = System.currentTimeMillis();
            PerformanceStats.Timing timing = performanceStats.timings.get(mTileScale);
            if (timing != null && timing.startTime == 0) {
                timing.startTime = endTime;
            }
            for (Integer scale : performanceStats.timings.keySet()) {
                PerformanceStats.Timing scaleTiming = performanceStats.timings.get(scale);
                if (scaleTiming.startTime != 0 && !scaleTiming.logged) {
                    logDebug(("performance scale " + scale + " fill cost " + (scaleTiming.startTime - scaleTiming.createTime)));
                    scaleTiming.logged = true;
                }
            }
        }

        if(debugLogging) {
            int visibleTileCount = visibleTileMap.cache.size();
            int visibleDifferentScaleTileCount = 0;
            if (differentScaleTileMap != null) {
                visibleDifferentScaleTileCount = differentScaleTileMap.cache.size();
            }
            int lruCache = 0;
            if(tileCache!=null) {
                lruCache = tileCache.size();
            }

            int inBitmapPoolCnt = bitmapPool.liveCount.get();

            // The heap figure assumes 4 bytes per pixel and integer megabytes. For example, 40
            // tiles of 256 pixels give 40 * 262144 bytes, which is 10 MB.
            int tileTotal = visibleTileCount+visibleDifferentScaleTileCount+lruCache+ inBitmapPoolCnt;
            String s = "current tile count visible "+visibleTileCount
                    +" visibleDifferentScaleTileCount " +visibleDifferentScaleTileCount
                    +" lruCache "+lruCache
                    +" inBitmap pool "+ inBitmapPoolCnt
                    + " total "+tileTotal
                    +" heap "+ tileSize * tileSize * 4 * tileTotal/1024/1024
                    + " mb";
            logDebug(s);
        }

    }

    /**
     * Only mutable tileSize-square bitmaps may enter the pool, the shape decodeTile asks for when
     * it reuses one. The key goes back to the pool on every path.
     */
    public void recycleTile(TileKey tile, Bitmap bitmap){
        if(inBitmapReuseEnabled
                && bitmap.isMutable()
                && bitmap.getWidth()==tileSize
                && bitmap.getHeight()==tileSize){
            logDebug("inBitmap try to recycle invisible Bitmap to pool " + bitmap.toString()+" tile "+tile.toString());
            if(bitmapPool.release(bitmap)) {
                logDebug("inBitmap recycle invisible Bitmap to pool success " + bitmap.toString() + " tile " + tile.toString());
            }else{
                if (debugLogging) Log.d("BitmapRegionDecoder", "inBitmap recycle invisible Bitmap to pool fail, call Bitmap recycle");
                bitmap.recycle();
            }
        }else{
            bitmap.recycle();
        }
        TileKey.POOL.release(tile);
    }

    /**
     * The tile is kept in tileCache only if it matches the current scale and caching or prefetch
     * is on; otherwise it is pooled or recycled through recycleTile.
     */
    public void returnTile(TileKey tile, Bitmap bitmap){
        if(tile.scale!=currentRegion.get().scale||(!visibleCacheEnabled && !prefetchEnabled)){
            recycleTile(tile, bitmap);
        }else{
            tileCache.put(TileKey.copy(tile), bitmap);
            TileKey.POOL.release(tile);
        }
    }

    /**
     * Returns how many keys it queued, never more than count. Grid positions start at the strip's
     * own left and top, and keys are flagged true so decoder threads skip them once the scale
     * changes.
     */
    public final int prefetchTiles(int left, int top, int right, int bottom, int mTileScale, int count) {
        if (count <= 0)
            return 0;
        if (left >= right) return 0;
        if (top >= bottom) return 0;

        int getTileCount = 0;
        int xTileSize = tileSize * mTileScale, yTileSize = tileSize * mTileScale;
        for (int y = top; y < bottom; y += yTileSize) {
            for (int x = left; x < right; x += xTileSize) {
                if (getTileCount >= count) return getTileCount;
                int tileLeft = (int) (x);
                int tileTop = (int) (y);
                int tileRight = (int) (x + xTileSize);
                int tileBottom = (int) (y + yTileSize);
                if (tileLeft >= tileRight) continue;
                if (tileTop >= tileBottom) continue;

                // Check if the tileCache has the tile.
                TileKey queryTile = TileKey.obtain(tileLeft, tileTop, tileRight, tileBottom, mTileScale, true);

                // get, not remove, leaves the cached tile in place and marks it recently used.
                if (tileCache.get(queryTile) != null) {
                    TileKey.POOL.release(queryTile);
                    continue;
                }

                // Decode the tile in a deferred fashion.
                tileQueue.add(queryTile);
                logDebug("add Tile to queue for fill invisible area prefetch, current size "+tileQueue.size());
                getTileCount++;
            }
        }
        return getTileCount;
    }

    /**
     * Uses half-open edges, so a tile whose right equals visibleLeft counts as not visible; a tile
     * at another scale is never visible.
     */
    public static boolean isTileVisible(TileRect visibleRect, TileKey tile){
        int visibleLeft = visibleRect.left;
        int visibleTop = visibleRect.top;
        int visibleRight = visibleRect.right;
        int visibleBottom = visibleRect.bottom;
        int visibleTileScale = visibleRect.scale;

        return tile.scale == visibleTileScale
                && !(tile.right <= visibleLeft)
                && !(tile.bottom <= visibleTop)
                && !(tile.left >= visibleRight)
                && !(tile.top >= visibleBottom);
    }

    // Tiles covering up to twice the visible area, plus one row and column, times the tile bytes.
    public final long estimateCacheBytes(int size, int bytesPerPixel) {
        // Example: intrinsic 4000x3000, visible 1080x1920, size 256, 4 bytes per pixel: width 2160
        // and height 3000 give 10 columns and 13 rows, so 130 * 262144 = 34,078,720 bytes.
        float width = Math.min(getIntrinsicWidth(), visibleRectF.width() * 2.0F);
        float height = Math.min(getIntrinsicHeight(), visibleRectF.height() * 2.0F);
        float tileEdge = size;
        int columns = (int) Math.ceil(width / tileEdge) + 1;
        return ((int) Math.ceil(height / tileEdge) + 1) * columns * size * size * bytesPerPixel;
    }

    public void clearDifferentScaleTiles() {
        if (debugLogging) Log.d("BitmapRegionDecoder","clearVisibleDifferentScaleTileMap");
        if (differentScaleTileMap != null) {
            // recycleTile leaves the map unchanged, so indexing by position stays valid; the map
            // itself is dropped afterwards.
            for (int i = 0; i < differentScaleTileMap.cache.size(); i++) {
                recycleTile(differentScaleTileMap.cache.keyAt(i),differentScaleTileMap.cache.valueAt(i));
            }
            differentScaleTileMap = null;
        }
    }

    public void clearTileCache(){
        if (debugLogging) Log.d("BitmapRegionDecoder","clearInvisibleSameScaleTileCache");
        // A max size of -1 evicts every entry, and each eviction goes through entryRemoved with
        // evicted true, which recycles or pools the bitmap.
        if(this.tileCache!=null) this.tileCache.trimToSize(-1);
    }

    public void clearBitmapPool(){
        if (debugLogging) Log.d("BitmapRegionDecoder","clearInBitmapReusePool");
        // Drains the pool until acquire returns null, recycling each bitmap it gets.
        while (true) {
            Bitmap bitmap = this.bitmapPool.acquire();
            if (bitmap != null) {
                bitmap.recycle();
                continue;
            }
            break;
        }
    }

    public void logDebug(String s){
        if (debugLogging) Log.d("BitmapRegionDecoder",s);
    }

    public void setDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
        // Redraws so the debug overlays appear or disappear at once.
        invalidateSelf();
    }

    public void setInBitmapReuse(boolean inBitmapReuse) {
        if (inBitmapReuseEnabled == inBitmapReuse) return;
        inBitmapReuseEnabled = inBitmapReuse;
        // A disabled pool would never be drawn from again, so its bitmaps are freed.
        if (!inBitmapReuse) this.clearBitmapPool();
    }

    public void setVisibleCacheEnabled(boolean visibleCacheEnabled) {
        if (this.visibleCacheEnabled == visibleCacheEnabled) return;
        this.visibleCacheEnabled = visibleCacheEnabled;
        // Resizing to a smaller capacity evicts the excess entries through entryRemoved.
        if(this.tileCache!=null) this.tileCache.resize(this.calculateCacheSize());
    }

    public final int calculateCacheSize(){
        // Returns 1 instead of 0 because LruCache rejects a maximum size of zero or less.
        if(!visibleCacheEnabled&&!prefetchEnabled)return 1;
        //calculate lrucache size
        float width = Math.min(getIntrinsicWidth(), visibleRectF.width() * 2);
        float height = Math.min(getIntrinsicHeight(), visibleRectF.height() * 2);
        if(prefetchEnabled){
            width = getIntrinsicWidth();
            height = getIntrinsicHeight();
        }
        // Example: intrinsic 4000x3000, visible 1080x1920 and tileSize 256 give round(8.44)+1 = 9
        // by round(11.72)+1 = 13, so 117 tiles; with prefetch the full width gives 17 * 13 = 221.
        // The tile size is not multiplied by the scale.
        int cacheSize = (Math.round(width / tileSize) + 1)* (Math.round(height / tileSize) + 1);
        return cacheSize;

    }

    public void setPrefetchEnabled(boolean prefetchEnabled) {
        if (this.prefetchEnabled == prefetchEnabled) return;
        this.prefetchEnabled = prefetchEnabled;
        if(this.tileCache!=null) this.tileCache.resize(this.calculateCacheSize());
    }

    public class TileLruCache extends LruCache<TileKey, Bitmap> {
        public TileLruCache(int cacheSize) {
            super(cacheSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, TileKey key, Bitmap oldValue, Bitmap newValue) {
            // An entry removed with remove has a null newValue and is left alone, because the
            // caller now owns that bitmap.
            if(!evicted){
                // 替换情况下回收掉旧的bitmap
                if(oldValue!=null&& newValue!=null) {
                    oldValue.recycle();
                }
            }else{
                // An evicted entry goes back to the pool or is recycled, and its key is released.
                recycleTile(key,oldValue);
            }
        }
    }

    /**
     * Keyed by scale; createTime holds the first draw at that scale, and startTime is later set to
     * the time of the first draw that queued nothing.
     */
    public class PerformanceStats {
        public class Timing {
            public final long createTime;
            public long startTime;
            public boolean logged = false;

            public Timing(long startTime) {
                this.createTime = startTime;
            }
        }

        public ArrayMap<Integer, Timing> timings = new ArrayMap<>();
    }

    public final void releaseMemoryOnOom() {
        // The tile maps are used by draw on the main thread, so they are cleared there.
        clearBitmapPool();
        // The pool is drained at once on the calling thread, which may be a decoder thread, and
        // drained again on the main thread together with the tile maps.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (debugLogging) Log.d("BitmapRegionDecoder","releaseCacheBecauseOfOOM");
                clearDifferentScaleTiles();
                clearTileCache();
                clearBitmapPool();
            }
        });
    }

    @Override
    public int getIntrinsicWidth() {
        // Any rotation other than 0 or 180 swaps width and height, which matches the
        // rotationMatrix bounds for 90 and 270.
        return (this.rotation == 0 || this.rotation == 180) ? this.imageWidth : this.imageHeight;
    }

    @Override
    public int getIntrinsicHeight() {
        return (this.rotation == 0 || this.rotation == 180) ? this.imageHeight : this.imageWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the alpha actually changes.
        if (alpha != this.bitmapPaint.getAlpha()) {
            this.bitmapPaint.setAlpha(alpha);
            this.invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return this.bitmapPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.bitmapPaint.setColorFilter(cf);
        this.invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Tiles may be missing or partly transparent, so no fixed opacity is reported.
        return PixelFormat.UNKNOWN;
    }

}
