/*
 * Wraps the start of photo capture on the given activity as a no-argument callback; modes 0 and 1
 * make the same call.
 */
package unnamed;

import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhotoTakeAction extends Lambda<Unit> implements Function0<Unit> {
    public final int mode;
    public final Object activity;

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                ((PhotoTakeActivity) this.activity).startPhotoCapture();
                return Unit.INSTANCE;
            case 1:
                ((PhotoTakeActivity) this.activity).startPhotoCapture();
                return Unit.INSTANCE;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException when invoked, not at
                // construction.
                throw null;
        }
    }

    public PhotoTakeAction(int mode, Object activity) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }
}
