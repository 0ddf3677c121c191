/*
 * Shared singleton success callback that saves a received open id and records the current time as
 * the last token refresh time. A null or empty id instead kills the current process, so the app
 * does not continue without one.
 */
package user.xtc.auth;

import android.os.Process;

import app.prefs3.AccountPrefs;

import com.bytedance.common.utility.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenIdSuccessHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public static final OpenIdSuccessHandler INSTANCE = new OpenIdSuccessHandler();

    public OpenIdSuccessHandler() {
        super(1);
    }

    @Override
    public Unit invoke(String str) {
        if (str == null || str.length() == 0) {
            Logger.i("XtcService", "open id  is null or  empty!");
            Process.killProcess(Process.myPid());
        } else {
            AccountPrefs.INSTANCE.setOpenId(str);
            AccountPrefs.INSTANCE.setLastTokenRefreshTime(System.currentTimeMillis());
        }
        return Unit.INSTANCE;
    }
}
