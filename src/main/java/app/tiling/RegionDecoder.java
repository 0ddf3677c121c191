package app.tiling;

import android.graphics.BitmapRegionDecoder;

/**
 * Region decoder backed by a {@link BitmapRegionDecoder}.
 */
public class RegionDecoder extends RegionDecoder2 {

    /**
     * Keeps the given decoder; the field is final, so never replaced.
     */
    public final BitmapRegionDecoder decoder;

    public RegionDecoder(BitmapRegionDecoder decoder) {
        this.decoder = decoder;
    }

}
