package photosearch.take;

import com.bytedance.common.utility.Logger;
import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import o.o.s_2;

import r.t.c.i;

public final class StayTimeoutObserver<T> implements s_2<T> {
    public final PhotoTakeActivity activity;

    public StayTimeoutObserver(PhotoTakeActivity photoTakeActivity) {
        this.activity = photoTakeActivity;
    }

    @Override // o.o.s_2
    public final void a(T t) {
        // Only true finishes the activity and false does nothing. A null value is never treated as
        // false; unboxing it throws.
        Boolean bool = (Boolean) t;
        i.a((Object) bool, "it");
        if (bool) {
            Logger.i("PhotoSearch", "PhotoTakeActivity activity stay time out,finish!");
            this.activity.finish();
        }
    }
}
