/*
 * Authentication request whose fields are written into a Bundle under fixed keys and summarized by
 * toString.
 */
package app.auth.model;

import android.os.Bundle;

import common.text.Strings;

/**
 *  认证请求
 */
public class AuthRequest extends AuthBaseRequest {
  public String appId;
  public String authId;
  public String redirectUri;
  /**
   * Defaults to "code" unless the caller sets another value.
   */
  public String responseType = "code";
  public String scope;
  public String state;

  @Override
  public void toBundle(Bundle bundle) {
    // Calling super first puts the base type and transaction into the same Bundle alongside these
    // keys.
    super.toBundle(bundle);
    bundle.putString("xtc_auth_request_app_id", appId);
    bundle.putString("xtc_auth_request_auth_id", authId);
    bundle.putString("xtc_auth_request_redirect_uri", redirectUri);
    bundle.putString("xtc_auth_request_response_type", responseType);
    bundle.putString("xtc_auth_request_scope", scope);
    bundle.putString("xtc_auth_request_state", state);
  }

  public String toString() {
    // Each helper call appends the field, a closing quote and the next label; transaction is
    // appended last by hand, followed by the quote and closing brace.
    StringBuilder stringBuilder = Strings.newBuilder("Req{appId='");
    Strings.appendWithChar(stringBuilder, appId, '\'', ", authId='");
    Strings.appendWithChar(stringBuilder, authId, '\'', ", redirectUri='");
    Strings.appendWithChar(stringBuilder, redirectUri, '\'', ", responseType='");
    Strings.appendWithChar(stringBuilder, responseType, '\'', ", scope='");
    Strings.appendWithChar(stringBuilder, scope, '\'', ", state='");
    Strings.appendWithChar(stringBuilder, state, '\'', ", transaction='");
    stringBuilder.append(transaction);
    stringBuilder.append('\'');
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
}
