package base.auth.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stands in for the watch account's auth SDK helper: the connection check before a request, and
 * the error answer it sends back to the requesting activity (as the auth app's answers arrive).
 */
public final class AuthSdkUtils {
    public static final String TAG = "Auth_AuthSdkUtils";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Answers the requesting activity with an error response (it arrives through onNewIntent). */
    public static void sendErrorResponse(Context context, String errorCode, String errorDesc) {
        Intent intent = new Intent(context, context.getClass());
        intent.putExtra("xtc_auth_base_response_error_code", errorCode);
        intent.putExtra("xtc_auth_base_response_error_desc", errorDesc);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
