/*
 * Kotlin cancellation handler that disposes the captured Rx subscription when invoked; it ignores
 * the throwable argument and does nothing for a null subscription.
 */
package app.executor;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class ErrorDisposer extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final Disposable $disposable;

    public ErrorDisposer(Disposable disposable) {
        super(1);
        this.$disposable = disposable;
    }

    @NotNull
    @Override
    public final Unit invoke(Throwable it) {
        Disposable disposable = this.$disposable;
        if (disposable != null) {
            // The double negation nulls out a subscription that is already disposed, so dispose is
            // called only while the subscription is still live.
            if (!(!disposable.isDisposed())) {
                disposable = null;
            }
            if (disposable != null) {
                disposable.dispose();
            }
        }
        return Unit.INSTANCE;
    }
}
