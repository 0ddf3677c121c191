/*
 * Turns an input stream into a RegionDecoder2. The DEFAULT instance builds one from a
 * BitmapRegionDecoder, and any IOException raised while creating that decoder propagates to the
 * caller.
 */
package app.tiling;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public interface RegionDecoderFactory {

	RegionDecoder2 decode(InputStream stream) throws IOException;

	/**
	 * Factory which uses the built-in BitmapRegionDecoder.
	 */
	RegionDecoderFactory DEFAULT = new RegionDecoderFactory() {
		public RegionDecoder2 decode(InputStream stream) throws IOException {
			return new RegionDecoder(BitmapRegionDecoder.newInstance(stream, false));
		}
	};
}
