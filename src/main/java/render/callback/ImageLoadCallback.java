/*
 * Download result: success delivers the bitmap, failure delivers the error.
 */
package render.callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onSuccess(final Bitmap resource);

    void onFailure(Throwable e);
}
