/*
 * Checks that a tile taken from the LRU cache to be drawn, then scrolled out of view, goes back
 * into the cache as the same bitmap and is not recycled. The image is 512 by 256 with 256-pixel
 * tiles, and the visible map holds a single tile. The drawable is drawn twice, with currentRegion
 * moved from the left half to the right half between the draws.
 */
package app.tiling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tile bitmaps move between the visible map and the LRU cache without being recycled while in use. */
@RunWith(RobolectricTestRunner.class)
public class TileDrawableTest {
    @Test
    public void aCachedTileShownAndScrolledAwayStaysUsable() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 512 by 256 PNG gives the region decoder an image exactly two tiles wide.
        Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        TileDrawable d = new TileDrawable(Collections.<RegionDecoder2>singletonList(
                new RegionDecoder(BitmapRegionDecoder.newInstance(bytes, 0, bytes.length, false))),
                0, Bitmap.Config.ARGB_8888, null);
        d.tileSize = 256;
        d.visibleCacheEnabled = true;
        d.tileCache = d.new TileLruCache(4);
        // With a capacity of one, showing a different tile pushes the first one out of the visible
        // map.
        d.visibleTileMap = new BitmapTileCache(1);
        // The key describes the same area as the first region set below, so the first draw finds
        // this tile.
        TileKey key = new TileKey(0, 0, 256, 256, 1, false);
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        // Putting the tile in the cache directly means the first draw takes it from the cache
        // instead of decoding it.
        d.tileCache.put(key, tile);
        Canvas canvas = new Canvas(Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888));

        d.currentRegion.set(new TileRect(0, 0, 256, 256, 1));
        d.draw(canvas); // the cached tile is shown
        d.currentRegion.set(new TileRect(256, 0, 512, 256, 1));
        d.draw(canvas); // and scrolled out of view, back into the cache

        assertFalse(tile.isRecycled());
        // assertSame requires the very instance that was put in earlier, not a redecoded copy.
        assertSame(tile, d.tileCache.get(key));
    }
}
