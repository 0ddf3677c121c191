package unnamed;

import app.executor.AppExecutors;

/**
 * Four shared instances select a scheduler by index. Indexes 1 and 3 both return
 * getAsyncScheduler2. The input is only checked for null, and any other value is ignored.
 */
public final class StatusMapper<T, R> implements q.a.l.c {
    public static final StatusMapper ZERO = new StatusMapper<>(0);
    public static final StatusMapper ONE = new StatusMapper<>(1);
    public static final StatusMapper TWO = new StatusMapper<>(2);
    public static final StatusMapper THREE = new StatusMapper<>(3);
    public final int index;

    @Override
    public final Object a(Object it) {
        Object result;
        switch (this.index) {
            case 0:
                // A null input throws in every case.
                if (it == null) {
                    r.t.c.i.a("it");
                    throw null;
                }

                result = AppExecutors.INSTANCE.getIoScheduler();
                break;
            case 1:
                if (it == null) {
                    r.t.c.i.a("it");
                    throw null;
                }

                result = AppExecutors.INSTANCE.getAsyncScheduler();
                break;
            case 2:
                if (it == null) {
                    r.t.c.i.a("it");
                    throw null;
                }

                result = AppExecutors.INSTANCE.getSingleScheduledScheduler();
                break;
            case 3:
                if (it == null) {
                    r.t.c.i.a("it");
                    throw null;
                }

                result = AppExecutors.INSTANCE.getAsyncScheduler();
                break;
            default:
                throw null;
        }

        return result;
    }

    public StatusMapper(int index) {
        this.index = index;
    }
}
