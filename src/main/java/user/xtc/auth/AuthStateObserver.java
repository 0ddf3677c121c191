/*
 * Drives the authorization screen from LoadState changes and reports the outcome through the
 * callback stored on the activity's companion. Loading and error states only toggle the loading
 * layout and the network error view. SUCCEED finishes the activity and passes the view model's
 * open id to the success callback. Each path that reports an outcome clears the stored callback
 * afterwards, so that callback hears the outcome at most once.
 */
package user.xtc.auth;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.state.LoadState;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.xtc.XtcAuthActivity;

import app.view.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AuthStateObserver<T> implements Observer<T> {
    public final XtcAuthActivity activity;

    public AuthStateObserver(XtcAuthActivity xtcAuthActivity) {
        this.activity = xtcAuthActivity;
    }

    @Override
    public final void onChanged(T obj) {
        LoadState loadState = (LoadState) obj;
        if (loadState != null) {
            // The three error states share one branch and none of them reports failure, so the
            // stored callback stays set for a retry.
            switch (loadState) {
                case LOADING: {
                    View networkError = this.activity.findCachedView(R.id.network_error);
                    ViewExtensions.hide(networkError);
                    LinearLayout loading = (LinearLayout) this.activity.findCachedView(R.id.loading);
                    ViewExtensions.show(loading);
                    return;
                }
                case ERROR_TIMEOUT:
                case ERROR_NETWORK:
                case ERROR_OTHER: {
                    View networkError = this.activity.findCachedView(R.id.network_error);
                    ViewExtensions.show(networkError);
                    LinearLayout loading = (LinearLayout) this.activity.findCachedView(R.id.loading);
                    ViewExtensions.hide(loading);
                    return;
                }
                case SUCCEED: {
                    // The activity is finished before the callback runs, so the callback executes
                    // while the activity is finishing.
                    this.activity.finish();
                    AuthCallback callBack = XtcAuthActivity.Companion.getCallBack();
                    if (callBack != null) {
                        Function1<String, Unit> successCallback = callBack.successCallback;
                        if (successCallback != null) {
                            // The open id comes from the activity's view model and is null if no
                            // successful reply stored one. A handler such as OpenIdSuccessHandler
                            // kills the process on a null or empty id.
                            successCallback.invoke(XtcAuthActivity.getModel(this.activity).getOpenId());
                        }
                    }
                    XtcAuthActivity.Companion.setCallBack(null);
                    return;
                }
                default:
                    break;
            }
        }
        // A missing or unhandled state reports the authorization as failed.
        AuthCallback callBack2 = XtcAuthActivity.Companion.getCallBack();
        if (callBack2 != null) {
            Function1<Boolean, Unit> failedCallback = callBack2.failedCallback;
            if (failedCallback != null) {
                // The failure callback always receives false from here.
                failedCallback.invoke(false);
            }
        }
        XtcAuthActivity.Companion.setCallBack(null);
    }
}
