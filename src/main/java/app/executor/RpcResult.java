/*
 * Immutable pair of an optional response and an optional throwable; SuccessConsumer and
 * ErrorConsumer resume coroutines with it as the value. Equality, hashing and the string form all
 * cover both fields.
 */
package app.executor;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RpcResult<T> {
    @Nullable
    public final T response;
    @Nullable
    public final Throwable throwable;

    /**
     * Mask 3 sets both bits, so this gives a result whose response and throwable are both null.
     */
    public RpcResult() {
        this(null, null, 3);
    }

    // Bit 1 of mask drops the response, bit 2 drops the throwable.
    @SuppressWarnings("unchecked")
    public RpcResult(@Nullable Object response, @Nullable Throwable throwable, int mask) {
        this.response = (mask & 1) != 0 ? null : (T) response;
        this.throwable = (mask & 2) != 0 ? null : throwable;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference returns true at once; otherwise both fields must match by null-safe
        // equals.
        if (this != obj) {
            return (obj instanceof RpcResult) && Intrinsics.areEqual(this.response, ((RpcResult) obj).response) && Intrinsics.areEqual(this.throwable, ((RpcResult) obj).throwable);
        }
        return true;
    }

    @Override
    public int hashCode() {
        T response = this.response;
        int throwableHash = 0;
        // Example: a response hash of 5 and a throwable hash of 7 give 5 * 31 + 7 = 162; a null
        // field counts as 0.
        int hashCode = (response != null ? response.hashCode() : 0) * 31;
        Throwable throwable = this.throwable;
        if (throwable != null) {
            throwableHash = throwable.hashCode();
        }
        return hashCode + throwableHash;
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RpcResult(");
        stringBuilder.append("response=");
        stringBuilder.append(this.response);
        stringBuilder.append(", throwable=");
        stringBuilder.append(this.throwable);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
