/*
 * Base request that writes a fixed type value and its transaction into a Bundle; subclasses extend
 * toBundle.
 */
package app.auth.model;

import android.os.Bundle;

public abstract class AuthBaseRequest {
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putInt("xtc_auth_base_request_type", 3);
        bundle.putString("xtc_auth_base_request_transaction", transaction);
    }
}
