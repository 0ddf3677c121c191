/*
 * Shared singleton failure callback. Whatever boolean it receives, it logs the refusal and kills
 * the current process, so a rejected authorization ends the app's process.
 */
package user.xtc.auth;

import android.os.Process;

import com.bytedance.common.utility.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginRejectHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final LoginRejectHandler INSTANCE = new LoginRejectHandler();

    public LoginRejectHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Boolean bool) {
        Logger.i("XtcService", "user refuse!");
        Process.killProcess(Process.myPid());
        return Unit.INSTANCE;
    }
}
