/*
 * Callback interface that receives the AuthResponse parsed from an incoming intent.
 */
package app.auth.callback;

import app.auth.model.AuthResponse;

public interface AuthCallback {
    void onResponse(AuthResponse authResp);
}
