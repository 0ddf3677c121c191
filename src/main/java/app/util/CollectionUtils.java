package app.util;

import java.util.Collection;

/** Collection helpers. */
public final class CollectionUtils {
    /** True for null or no elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
