package app.filecache;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** True for cached times that were not recorded during the current run. */
public final class StartTimeFilter extends Lambda implements Function1 {
    public static final StartTimeFilter INSTANCE = new StartTimeFilter();

    public StartTimeFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Any stamp other than this run's counts, whether it is earlier or later.
        return ((Number) obj).longValue() != TempFileManager.instance.getStartTime();
    }
}
