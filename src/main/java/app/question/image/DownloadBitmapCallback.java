/*
 * Receives the Fresco bitmap for one download and forwards it to an ImageLoadCallback, keeping the
 * url only for the failure log.
 */
package app.question.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.bytedance.common.utility.Logger;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import kotlin.jvm.internal.Intrinsics;
import render.callback.ImageLoadCallback;

/**
 * Hands the listener a redrawn copy on success, or the data source's failure cause on failure.
 */
public final class DownloadBitmapCallback extends BaseBitmapDataSubscriber {
    /**
     * Each delivered result calls it once, through either onSuccess or onFailure.
     */
    public final ImageLoadCallback listener;
    public final String imageUrl;

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // A null bitmap is reported as a success with null, not as a failure.
        if (bitmap == null) {
            this.listener.onSuccess((Bitmap) null);
        } else {
            // The pipeline's bitmap is valid only during this callback, so its pixels are drawn
            // into a new bitmap of equal width, height and config that the listener can keep.
            Bitmap result =
                    Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(
                    0,
                    3)); // Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
            // The destination equals the canvas size, which equals the copy's size, so the drawing
            // is one-to-one with no scaling.
            Rect dest = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, null, dest, null);
            this.listener.onSuccess(result);
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (dataSource == null) {
            Intrinsics.checkParameterIsNotNull(dataSource, "dataSource");
            throw null;
        }
        // The listener is told first; the same cause is then logged with the url.
        this.listener.onFailure(dataSource.getFailureCause());
        Logger.e("QuestionRenderImageDownloader", "image download failed " + this.imageUrl, dataSource.getFailureCause());
    }

    public DownloadBitmapCallback(ImageLoadCallback listener, String imageUrl) {
        super();
        this.listener = listener;
        this.imageUrl = imageUrl;
    }
}
