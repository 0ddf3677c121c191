/*
 * Holds a status code with at most one payload, a text message, raw bytes or JSON, and each
 * constructor sets the code and one of them.
 */
package crash.config;

import org.json.JSONObject;

public class ApiResponse {
    public final int code;
    public byte[] data;
    public String message;
    public JSONObject json;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiResponse(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public ApiResponse(int code, JSONObject json) {
        this.code = code;
        this.json = json;
    }

    /**
     * A null cause leaves message null.
     */
    public ApiResponse(int code, Throwable cause) {
        this.code = code;
        if (cause != null) {
            this.message = cause.getMessage();
        }
    }

    public ApiResponse(int code) {
        this.code = code;
    }

    /**
     * Every code except 207 counts as success, so 0 and 500 both return true.
     */
    public boolean isSuccess() {
        return this.code != 207;
    }
}
