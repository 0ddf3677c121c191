package photosearch.take;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import e.h.h.m.l;

import r.n_2;
import r.t.b.p_2;
import r.t.c.i;
import r.t.c.j_2;

public final class PictureTakenCallback extends j_2 implements p_2 {
    public final PhotoTakeHolder holder;

    public PictureTakenCallback(PhotoTakeHolder photoTakeHolder) {
        super(2);
        this.holder = photoTakeHolder;
    }

    /**
     * The first argument reports success and the second may hold the captured bitmap; the return
     * value is always n_2.a.
     */
    @Override // r.t.b.p_2
    public Object a(Object success, Object result) {
        boolean booleanValue = ((Boolean) success).booleanValue();
        Bitmap bitmap = (Bitmap) result;
        // On failure, the photo_load view is shown and the screen blur flashes, with no callbacks
        // passed.
        if (!booleanValue) {
            ImageView imageView = (ImageView) this.holder.activity.getCachedView(R.id.photo_load);
            i.a((Object) imageView, "photo_load");
            l.c(imageView);
            this.holder.activity.flashBlurScreen((r.t.b.a) null, (r.t.b.a) null);
        } else if (bitmap == null) {
            Logger.e("PhotoSearch", "takePicture picture taken return null");
            this.holder.activity.startPhotoCapture();
        } else {
            Logger.i("PhotoSearch", "picture taken finish");
            ConstraintLayout constraintLayout = (ConstraintLayout) this.holder.activity.getCachedView(R.id.searching);
            i.a((Object) constraintLayout, "searching");
            l.c(constraintLayout);
            // The camera is stopped before the bitmap is handed to the model for searching.
            this.holder.activity.stopCamera();
            PhotoTakeActivity.getModel(this.holder.activity).search(bitmap);
        }
        return n_2.a;
    }
}
