/*
 * Empty interface that RetrofitClient implements; it declares no methods.
 */
package app.http;

public interface HttpClient {
}
