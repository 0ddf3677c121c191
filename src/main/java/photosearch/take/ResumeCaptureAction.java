package photosearch.take;

import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import r.n_2;
import r.t.c.j_2;

/**
 * No-argument action that resumes capture on the activity's model and returns n_2.a.
 */
public final class ResumeCaptureAction extends j_2 implements r.t.b.a {
    public final PhotoTakeActivity activity;

    public ResumeCaptureAction(PhotoTakeActivity photoTakeActivity) {
        super(0);
        this.activity = photoTakeActivity;
    }

    @Override // r.t.b.a
    public Object invoke() {
        PhotoTakeActivity.getModel(this.activity).resumeCapture();
        return n_2.a;
    }
}
