package photosearch.take;

import com.bytedance.common.utility.Logger;
import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import r.n_2;
import r.t.c.j_2;

public final class StartCaptureAction extends j_2 implements r.t.b.a {
    public final PhotoTakeActivity activity;

    public StartCaptureAction(PhotoTakeActivity photoTakeActivity) {
        super(0);
        this.activity = photoTakeActivity;
    }

    @Override // r.t.b.a
    public Object invoke() {
        Logger.i("PhotoSearch", "PhotoSearchActivity photo take begin");
        // The picture is requested before the mask is turned off; the result arrives later through
        // a callback.
        this.activity.takePicture();
        this.activity.setMaskEnabled(false);
        return n_2.a;
    }
}
