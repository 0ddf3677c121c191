/*
 * Immutable value describing one cache: its registry key, a size limit in megabytes and an age
 * limit in hours. equals, hashCode and toString cover all three fields, so two configs with the
 * same key but different limits are unequal.
 */
package app.filecache;

import common.text.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class CacheConfig {
    // in hours
    public final int maxAge;
    // in megabytes
    public final long maxSize;

    public final String key;

    public CacheConfig(String key, long maxSize, int maxAge) {
        if (key == null) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            throw null;
        }
        this.key = key;
        this.maxSize = maxSize;
        this.maxAge = maxAge;
    }

    public boolean equals(Object other) {
        return this == other || ((other instanceof CacheConfig) && Intrinsics.areEqual(this.key, ((CacheConfig) other).key) && this.maxSize == ((CacheConfig) other).maxSize && this.maxAge == ((CacheConfig) other).maxAge);
    }

    public int hashCode() {
        String str = this.key;
        int hashCode = str != null ? str.hashCode() : 0;
        long j = this.maxSize;
        // The long limit is folded to an int by XOR of its high and low halves; for maxSize 50 the
        // high half is zero, so the result is (keyHash*31 + 50)*31 + maxAge.
        return (((hashCode * 31) + ((int) (j ^ (j >>> 32)))) * 31) + this.maxAge;
    }

    public String toString() {
        StringBuilder sbNewBuilder = Strings.newBuilder("ManagerConfig(key=");
        sbNewBuilder.append(this.key).append(", maxSize=").append(this.maxSize).append(", maxAge=").append(this.maxAge).append(")");
        return sbNewBuilder.toString();
    }
}
