/*
 * Maps any non-null input to one of the shared schedulers from AppExecutors and ignores the
 * input's value. The four constants cover indexes 0 to 3: 0 gives the io scheduler, 1 and 3 both
 * give the async scheduler, and 2 gives the single scheduled one.
 */
package unnamed;

import app.executor.AppExecutors;

import kotlin.jvm.internal.Intrinsics;

public final class StatusMapper<T, R> implements io.reactivex.functions.Function<T, R> {
    public static final StatusMapper ZERO = new StatusMapper<>(0);
    public static final StatusMapper ONE = new StatusMapper<>(1);
    public static final StatusMapper TWO = new StatusMapper<>(2);
    public static final StatusMapper THREE = new StatusMapper<>(3);
    public final int index;

    @Override
    public final R apply(T it) {
        Object result;
        switch (this.index) {
            case 0:
                // Only the input's nullness is checked; a null throws from the Kotlin parameter
                // check.
                if (it == null) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    throw null;
                }

                result = AppExecutors.INSTANCE.getIoScheduler();
                break;
            case 1:
                if (it == null) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    throw null;
                }

                result = AppExecutors.INSTANCE.getAsyncScheduler();
                break;
            case 2:
                if (it == null) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    throw null;
                }

                result = AppExecutors.INSTANCE.getSingleScheduledScheduler();
                break;
            case 3:
                if (it == null) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    throw null;
                }

                result = AppExecutors.INSTANCE.getAsyncScheduler();
                break;
            default:
                throw null;
        }

        // This cast is unchecked: R must be a type the scheduler fits, or a ClassCastException
        // surfaces where the caller uses the result.
        return (R) result;
    }

    public StatusMapper(int index) {
        this.index = index;
    }
}
