/*
 * Global RxJava error consumer that unwraps RxJava's delivery wrappers, logs the message of each
 * error, and reports it through NptUtils.ensureNotReached.
 */
package app.rx;

import com.bytedance.common.utility.Logger;

import npth.util.NptUtils;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

public final class RxErrorHandler<T> implements Consumer<Throwable> {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler<>();

    @Override
    public void accept(Throwable o) {
        Throwable throwable = (Throwable) o;
        // 包装过的异常取其 cause
        if (throwable instanceof UndeliverableException || throwable instanceof OnErrorNotImplementedException) {
            // Only one level is unwrapped, so a cause that is itself a wrapper is logged as is.
            throwable = throwable.getCause();
        }
        // A wrapper without a cause logs "null" and reports nothing.
        Logger.e("RxJava-Error-Handler", String.valueOf(throwable != null ? throwable.getMessage() : null));
        if (throwable != null) {
            NptUtils.ensureNotReached(throwable, "rxjava global error handler");
        }
    }
}
