/*
 * Turns the extras of an incoming Intent into an AuthResponse and passes it to an AuthCallback. A
 * caller builds the handler with a Context and then calls handleIntent for each result intent.
 */
package app.auth.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.auth.callback.AuthCallback;
import app.auth.model.AuthResponse;
import common.text.Strings;

public class AuthResponseHandler {
    public Context context;
    public static final String TAG = Strings.newBuilder("Auth_").append(AuthResponseHandler.class.getSimpleName()).toString();

    public AuthResponseHandler(Context context) {
        this.context = context;
    }

    public void handleIntent(Intent intent, AuthCallback callback) {
        // All three must be present; otherwise nothing is delivered and only a debug line is
        // logged.
        if (intent != null && intent.getExtras() != null && callback != null) {
            AuthResponse response = new AuthResponse();
            Bundle bundle = intent.getExtras();
            // Keys absent from the extras leave the matching field null.
            response.errorCode = bundle.getString("xtc_auth_base_response_error_code");
            response.errorDesc = bundle.getString("xtc_auth_base_response_error_desc");
            response.transaction = bundle.getString("xtc_auth_base_response_transaction");
            response.code = bundle.getString("xtc_auth_response_code");
            response.state = bundle.getString("xtc_auth_response_state");
            // An over-long state is only logged; the response is still delivered unchanged.
            if (response.state != null && response.state.length() > 1024) {
                Log.e("Auth_SendAuth.Resp", "checkArgs fail, state is invalid");
            }
            callback.onResponse(response);
            return;
        }
        Log.d(TAG, "current intent or callback is null");
    }
}
