/*
 * Pairs a success callback taking a string with a failure callback taking a boolean. Equality,
 * hashing and the string form are all derived from both callbacks, in the manner of a Kotlin data
 * class.
 */
package user.xtc.auth;

import common.text.Strings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AuthCallback {
    public final Function1<Boolean, Unit> failedCallback;
    public final Function1<String, Unit> successCallback;

    @SuppressWarnings("unchecked")
    public AuthCallback(Function1<? super String, Unit> successCallback, Function1<? super Boolean, Unit> failedCallback) {
        // The casts narrow the wildcard types so the fields can be invoked directly. They hold
        // because a function accepting any supertype of String also accepts a String.
        this.successCallback = (Function1<String, Unit>) successCallback;
        this.failedCallback = (Function1<Boolean, Unit>) failedCallback;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; otherwise both callbacks must match under
        // null-aware comparison.
        if (this != obj) {
            if (obj instanceof AuthCallback) {
                AuthCallback authCallback = (AuthCallback) obj;
                if (!Intrinsics.areEqual(this.successCallback, authCallback.successCallback) || !Intrinsics.areEqual(this.failedCallback, authCallback.failedCallback)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        Function1<String, Unit> success = this.successCallback;
        int failedHash = 0;
        // Standard 31-multiplier combination in which a null callback counts as 0. For example,
        // hashes 2 and 5 give 2*31+5 = 67.
        int hashCode = (success != null ? success.hashCode() : 0) * 31;
        Function1<Boolean, Unit> failed = this.failedCallback;
        if (failed != null) {
            failedHash = failed.hashCode();
        }
        return hashCode + failedHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = Strings.newBuilder("CallBack(successCallback=");
        builder.append(this.successCallback);
        builder.append(", failedCallback=");
        builder.append(this.failedCallback);
        builder.append(")");
        return builder.toString();
    }
}
