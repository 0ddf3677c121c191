/*
 * RxJava error callback that resumes a suspended coroutine with an RpcResult holding only the
 * throwable; mask 1 discards the response argument.
 */
package app.executor;

import io.reactivex.functions.Consumer;
import kotlinx.coroutines.CancellableContinuation;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public final CancellableContinuation $emitter;

    public ErrorConsumer(CancellableContinuation emitter) {
        $emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) {
        this.$emitter.resumeWith(new RpcResult<>(null, throwable, 1));
    }
}
