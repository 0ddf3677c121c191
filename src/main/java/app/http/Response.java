/*
 * Response copies code, message, headers and body from a Response.Builder, which takes the code at
 * construction and the rest through public fields; RetrofitClient.parseResponse fills in and
 * builds one.
 */
package app.http;

import java.util.Map;

public class Response {
    //对请求状态的一般描述
    public String message;
    public Map<String, String> headers;
    public int code;

    public RequestBody body;


    public Response(Builder b) {
        code = b.code;
        message = b.message;
        headers = b.headers;
        body = b.body;
    }


    public static class Builder {
        public int code;
        public String message;
        public Map<String, String> headers;

        public RequestBody body;

        public Builder(int code) {
            this.code = code;
        }
    }

}
