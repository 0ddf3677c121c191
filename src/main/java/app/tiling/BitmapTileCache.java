/*
 * Holds decoded bitmaps in an ArrayMap keyed by TileKey, all tied to one scale fixed when the
 * cache is built.
 */
package app.tiling;

import android.graphics.Bitmap;

import androidx.collection.ArrayMap;

public class BitmapTileCache {

	public final ArrayMap<TileKey, Bitmap> cache = new ArrayMap<>();

	public final int scale;

    ///////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////

    public BitmapTileCache(int scale) {
        // A zero or negative scale is rejected, so every cache has a scale of at least 1.
        if (scale < 1) {
            throw new IllegalArgumentException("scale must >= 1");
        }
        this.scale = scale;
    }


}
