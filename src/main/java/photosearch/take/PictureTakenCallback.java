/*
 * Handles the outcome of taking a picture in PhotoTakeActivity. On failure it shows the photo_load
 * image and the blur screen. On success without a bitmap it logs an error and restarts capture. On
 * success with a bitmap it shows the searching layout, stops the camera and hands the bitmap to
 * the model's searchPhoto.
 */
package photosearch.take;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import app.view.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PictureTakenCallback extends Lambda<Unit> implements Function2<Boolean, Bitmap, Unit> {
    public final PhotoTakeActivity activity;

    public PictureTakenCallback(PhotoTakeActivity photoTakeActivity) {
        // Arity 2 matches the two parameters of invoke.
        super(2);
        this.activity = photoTakeActivity;
    }

    /**
     * The first argument reports success and the second may hold the captured bitmap; the return
     * value is always Unit.
     */
    @Override
    public Unit invoke(Boolean success, Bitmap result) {
        // Unboxing means a null success argument throws NullPointerException before any branch
        // runs.
        boolean booleanValue = success.booleanValue();
        Bitmap bitmap = result;
        if (!booleanValue) {
            ImageView imageView = (ImageView) this.activity.findViewById(R.id.photo_load);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "photo_load");
            ViewExtensions.show(imageView);
            // Both callbacks are null, so nothing runs when the blur screen's actions would fire.
            this.activity.showBlurScreen((Function0<Unit>) null, (Function0<Unit>) null);
        } else if (bitmap == null) {
            Logger.e("PhotoSearch", "takePicture picture taken return null");
            // A successful take that yields no bitmap starts capture again instead of searching.
            this.activity.startPhotoCapture();
        } else {
            Logger.i("PhotoSearch", "picture taken finish");
            ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findViewById(R.id.searching);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "searching");
            ViewExtensions.show(constraintLayout);
            this.activity.stopCamera();
            // The model comes from the static PhotoTakeActivity.getModel accessor and receives the
            // same bitmap this callback was given.
            PhotoTakeActivity.getModel(this.activity).searchPhoto(bitmap);
        }
        return Unit.INSTANCE;
    }
}
