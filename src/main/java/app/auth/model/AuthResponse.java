/*
 * Holds the result fields of an authentication reply, filled by AuthResponseHandler, and formats
 * them for logging.
 */
package app.auth.model;

import common.text.Strings;

/**
 *  认证响应
 */
public class AuthResponse {
  public String code;
  public String errorCode;
  public String errorDesc;
  public String state;
  public String transaction;

  public String toString() {
    StringBuilder stringBuilder = Strings.newBuilder("Resp{code='");
    Strings.appendWithChar(stringBuilder, code, '\'', ", state='");
    // Unlike the other fields, errorCode is written without surrounding quotes, so the output
    // reads errorCode=value rather than errorCode='value'.
    Strings.appendWithChar(stringBuilder, state, '\'', ", errorCode=");
    stringBuilder.append(errorCode);
    stringBuilder.append(", errorDesc='");
    Strings.appendWithChar(stringBuilder, errorDesc, '\'', ", transaction='");
    stringBuilder.append(transaction);
    stringBuilder.append('\'');
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
}
