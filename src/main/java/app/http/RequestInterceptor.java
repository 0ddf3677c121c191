/*
 * Single method that takes a Request and returns a Request.
 */
package app.http;

public interface RequestInterceptor {

    Request intercept(Request request);
}
