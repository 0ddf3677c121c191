/*
 * Runs on a background executor to prepare region decoding of an image read from a StreamSource.
 * It opens the source once to read the EXIF orientation tag and turn it into a clockwise rotation.
 * It then reopens the source once, or twice when the view's multiThreadDecode is on, and hands
 * each stream to the view's RegionDecoderFactory. If the first decoder reports a positive width
 * and height, the decoders and the rotation are posted to the view as a TilesReadyRunnable;
 * otherwise every decoder made is recycled. On the normal path, source.close() runs last, even
 * when the first stream is null.
 */
package app.zoom;

import android.graphics.RectF;

import app.tiling.RegionDecoder;
import app.tiling.RegionDecoder2;
import app.tiling.RegionDecoderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageLoadTask implements Runnable {
    /**
     * The view's imageRect object at the time the task was created; onTilesDecoded compares it by
     * identity to drop results for an image that has since been replaced.
     */
    public final RectF rect;
    public final StreamSource source;
    public final TouchBaseImageView view;

    public ImageLoadTask(TouchBaseImageView view, StreamSource source, RectF rect) {

        this.view = view;
        this.source = source;
        this.rect = rect;
    }

    @Override public void run() {
        // A null stream skips all decoding, so nothing is posted and only source.close() runs.
        InputStream stream = source.openStream();

        if (stream != null) {

            int orientation = 0;
            try {

                // Reads the Orientation tag, defaulting to 1 when it is absent. This consumes the
                // stream, so each decoder below opens a fresh one.
                int exifOrientation = new android.media.ExifInterface(stream).getAttributeInt("Orientation", 1);

                int rotation;
                // Only tags 6, 3 and 8 give a nonzero angle; the flip and transpose tags map to 0.
                // Example: tag 6 gives 90.
                switch (exifOrientation) {
                    case 2: // OR_FLIP_HORIZONTALLY
                        rotation = 0;
                        break;
                    case 7: // OR_TRANSVERSE
                        rotation = 0;
                        break;
                    case 4: // OR_FLIP_VERTICALLY
                        rotation = 0;
                        break;
                    case 5:
                        rotation = 0;
                        break;

                    case 6: // OR_90CW
                        rotation = 90;
                        break;
                    case 3: // OR_180
                        rotation = 180;
                        break;
                    case 8: // OR_270CW
                        rotation = 270;
                        break;

                    case 1: // OR_NORMAL
                    default: // OR_UNDEFINED
                        rotation = 0;
                }

                if (rotation != 0) {
                    orientation = rotation;
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            final List<RegionDecoder> decoders = new ArrayList<>();

            int count = view.multiThreadDecode ? 2 : 1;

            // A stream that cannot be reopened cancels the whole load
            boolean allStreamsOpened = true;

            for (int i = 0; i < count; i++) {

                InputStream inputStream = source.openStream();
                if (inputStream == null) {
                    allStreamsOpened = false;
                    break;
                }

                try {
                    RegionDecoderFactory factory = view.regionDecoderFactory;
                    // Decode failures are only logged, so the list can hold fewer than count
                    // decoders.
                    RegionDecoder regionDecoder = (RegionDecoder) factory.decode(inputStream);
                    decoders.add(regionDecoder);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Posting needs every stream to have opened and a first decoder with positive
            // dimensions. In any other case the decoders are recycled here, because no other code
            // receives them.
            if (allStreamsOpened && decoders.size() > 0 && decoders.get(0).decoder.getWidth() > 0
                    && decoders.get(0).decoder.getHeight() > 0) {
                // post runs the result on the view's UI thread, where onTilesDecoded changes
                // drawables and matrices.
                view.post(new TilesReadyRunnable(this, decoders, orientation));
            } else {
                for (RegionDecoder d : decoders) {
                    d.decoder.recycle();
                }
            }

        }

        source.close();
    }
}
