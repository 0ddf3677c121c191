/*
 * Finishes PhotoTakeActivity when the observed Boolean becomes true, logging the timeout first; a
 * false value leaves the activity open.
 */
package photosearch.take;

import com.bytedance.common.utility.Logger;
import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class StayTimeoutObserver<T> implements Observer<T> {
    public final PhotoTakeActivity activity;

    public StayTimeoutObserver(PhotoTakeActivity photoTakeActivity) {
        this.activity = photoTakeActivity;
    }

    @Override
    public final void onChanged(T t) {
        Boolean bool = (Boolean) t;
        // A null value throws here rather than failing at the unboxing below.
        Intrinsics.checkExpressionValueIsNotNull(bool, "it");
        if (bool) {
            Logger.i("PhotoSearch", "PhotoTakeActivity activity stay time out,finish!");
            this.activity.finish();
        }
    }
}
