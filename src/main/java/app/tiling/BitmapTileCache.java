package app.tiling;

import android.graphics.Bitmap;

public class BitmapTileCache {

	public final o.e.a<TileKey, Bitmap> cache = new o.e.a<>();

	public final int scale;

    ///////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////

    public BitmapTileCache(int scale) {
        // Scales below one, including zero and negatives, are rejected before the field is set.
        if (scale < 1) {
            throw new IllegalArgumentException("scale must >= 1");
        }
        this.scale = scale;
    }


}
