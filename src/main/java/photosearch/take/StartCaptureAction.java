/*
 * Zero-argument function that logs the start of a photo take, asks PhotoTakeActivity to take a
 * picture and then turns its mask off.
 */
package photosearch.take;

import com.bytedance.common.utility.Logger;
import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartCaptureAction extends Lambda<Unit> implements Function0<Unit> {
    public final PhotoTakeActivity activity;

    public StartCaptureAction(PhotoTakeActivity photoTakeActivity) {
        // Arity 0 matches Function0's parameterless invoke.
        super(0);
        this.activity = photoTakeActivity;
    }

    @Override
    public Unit invoke() {
        Logger.i("PhotoSearch", "PhotoSearchActivity photo take begin");
        this.activity.takePicture();
        // Runs after takePicture is called, so the mask is still enabled when the take starts.
        this.activity.setMaskEnabled(false);
        return Unit.INSTANCE;
    }
}
