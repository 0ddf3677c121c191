/*
 * Answers whether a network is available for the given context by returning
 * NptUtils.isNetworkAvailable's result unchanged.
 */
package sdk.common.net.http;

import android.content.Context;

import npth.util.NptUtils;

public final class NetworkChecker {
    public static boolean isNetworkAvailable(Context context) {
        return NptUtils.isNetworkAvailable(context);
    }
}
