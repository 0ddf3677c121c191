/*
 * Title-less dialog that cannot be dismissed with the back key. Touch events go first to an
 * optional touchListener. show() does nothing when the hosting Activity is finishing; otherwise it
 * displays the dialog and then runs an optional showCallback.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.welsato.android.h.parent.watch.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class PermissionDialog extends Dialog {
    public Function0<Unit> showCallback;
    public Function1<? super MotionEvent, Boolean> touchListener;
    public final SparseArray<View> viewCache;

    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Function1<? super MotionEvent, Boolean> listener = this.touchListener;
        if(listener != null) {
            // If the listener returns null, or no listener is set, the event falls through to the
            // normal Dialog handling.
            Boolean handled = listener.invoke(event);
            if(handled != null) {
                return handled.booleanValue();
            }
        }

        return super.onTouchEvent(event);
    }

    public PermissionDialog(Context context, int theme, int defaultsMask) {
        // Bit 2 of defaultsMask replaces the passed theme with permission_white_bg_dialog; no
        // other bit is read here.
        super(context, (defaultsMask & 2) != 0?R.style.permission_white_bg_dialog:theme);
        this.viewCache = new SparseArray<>();
        Intrinsics.checkParameterIsNotNull(context, "context");
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before any content view is set.
        this.requestWindowFeature(1);
        this.setCancelable(false);
    }

    public void show() {
        Context context = this.getContext();
        Activity activity = context instanceof Activity?(Activity)context:null;
        // When the context is not an Activity, the dialog is shown without the finishing check.
        if(activity == null || !activity.isFinishing()) {
            super.show();
            Function0<Unit> callback = this.showCallback;
            // The callback runs only after super.show() and is skipped along with it.
            if(callback != null) {
                Unit result = callback.invoke();
            }

        }
    }
}
