package app.rx;

import com.bytedance.common.utility.Logger;

import apm.ensure.NptUtils;

import q.a.k.d;

public final class RxErrorHandler<T> implements q.a.l.b {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler<>();

    @Override
    public void a(Object o) {
        // Any argument that is not a Throwable fails here with ClassCastException.
        Throwable throwable = (Throwable) o;
        // 包装过的异常取其 cause
        if (throwable instanceof d || throwable instanceof q.a.k.b) {
            throwable = throwable.getCause();
        }
        Logger.e("RxJava-Error-Handler", String.valueOf(throwable != null ? throwable.getMessage() : null));
        // A wrapper with no cause logs "null" and is not reported.
        if (throwable != null) {
            NptUtils.reportException(throwable, "rxjava global error handler");
        }
    }
}
