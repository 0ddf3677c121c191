/*
 * Adapts an image pipeline bitmap subscription to two optional callbacks: success receives a
 * Bitmap and failure receives a String message. Either callback may be null, in which case that
 * outcome is dropped.
 */
package app.lifecycle;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapSubscriber extends BaseBitmapDataSubscriber {
    public final Function1 failureCallback;
    public final Function1 successCallback;

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        Function1 function;
        if (bitmap != null && (function = this.successCallback) != null) {
            // The callback gets the result of Bitmap.createBitmap(bitmap), an immutable bitmap
            // built from the delivered one, rather than the delivered object.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap);
            Intrinsics.checkExpressionValueIsNotNull(newBitmap, "newBitmap");
            function.invoke(newBitmap);
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (dataSource != null) {
            Function1 function = this.failureCallback;
            if (function != null) {
                Throwable failure = dataSource.getFailureCause();
                String message;
                // An absent cause and a cause with no message both produce the empty string.
                if (failure == null || (message = failure.getMessage()) == null) {
                    message = "";
                }
                function.invoke(message);
                return;
            }
            return;
        }
        // Reached only for a null dataSource, which throws instead of calling back.
        Intrinsics.checkParameterIsNotNull(dataSource, "dataSource");
        throw null;
    }

    public BitmapSubscriber(Function1 successCallback, Function1 failureCallback) {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }
}
