/*
 * Empty interface that RetrofitBody implements; decoders cast it to RetrofitBody.
 */
package app.http;

public interface RequestBody {
}
