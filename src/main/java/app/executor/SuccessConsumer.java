/*
 * RxJava success callback that resumes a suspended coroutine with an RpcResult holding the
 * response; mask 2 drops the null throwable.
 */
package app.executor;

import io.reactivex.functions.Consumer;
import kotlinx.coroutines.CancellableContinuation;

public final class SuccessConsumer<T> implements Consumer<T> {
    public final CancellableContinuation $emitter;

    public SuccessConsumer(CancellableContinuation emitter) {
        $emitter = emitter;
    }

    @Override
    public final void accept(T response) {
        this.$emitter.resumeWith(new RpcResult<>(response, null, 2));
    }
}
