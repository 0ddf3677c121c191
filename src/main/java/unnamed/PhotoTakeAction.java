package unnamed;

import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import r.n_2;
import r.t.c.j_2;

/**
 * Both modes do the same thing: start photo capture on the activity.
 */
public final class PhotoTakeAction extends j_2 implements r.t.b.a {
    public final int mode;
    public final Object activity;

    @Override
    public final Object invoke() {
        // Any mode other than 0 or 1 throws.
        switch (this.mode) {
            case 0:
                ((PhotoTakeActivity) this.activity).startPhotoCapture();
                return n_2.a;
            case 1:
                ((PhotoTakeActivity) this.activity).startPhotoCapture();
                return n_2.a;
            default:
                throw null;
        }
    }

    public PhotoTakeAction(int mode, Object activity) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }
}
