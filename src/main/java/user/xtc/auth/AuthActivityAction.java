/*
 * Zero-argument callback that asks the authorization activity to request authorization again,
 * returning Unit so it fits wherever a Kotlin Function0 is expected.
 */
package user.xtc.auth;

import com.fenrozo.business.xtc.XtcAuthActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AuthActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final XtcAuthActivity activity;

    public AuthActivityAction(XtcAuthActivity xtcAuthActivity) {
        super(0);
        this.activity = xtcAuthActivity;
    }

    @Override
    public Unit invoke() {
        this.activity.requestAuth();
        return Unit.INSTANCE;
    }
}
