/*
 * Starts a Fresco decoded-image fetch for a url and subscribes a DownloadBitmapCallback, so the
 * result or the failure reaches the given ImageLoadCallback. The width and height hints and the
 * backup urls do not shape the request.
 */
package app.question.image;

import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import render.callback.ImageLoadCallback;
import render.callback.Marker;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionImageDownloader implements Marker {

    @Override
    public void download(String imageUrl, int widthHint, int heightHint, List<String> backupUrls, ImageLoadCallback listener) {
        ImageRequest request = null;
        if (imageUrl == null) {
            Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
            throw null;
        }
        if (backupUrls == null) {
            Intrinsics.checkParameterIsNotNull(backupUrls, "backupUrls");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            throw null;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Only a non-empty url is parsed into a request; an empty one leaves request null.
        if (imageUrl.length() != 0) {
            Uri uri = Uri.parse(imageUrl);
            if (uri != null) {
                request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            }
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(request,
                        new QuestionImageUtils());
        DownloadBitmapCallback callback = new DownloadBitmapCallback(listener, imageUrl);
        // CallerThreadExecutor runs the callback on whatever thread delivers the result, so the
        // listener may be called off the main thread.
        dataSource.subscribe(callback, CallerThreadExecutor.getInstance());
    }
}
