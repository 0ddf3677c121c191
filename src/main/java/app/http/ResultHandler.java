/*
 * Empty interface; RetrofitClient.enqueue casts handlers to ResponseHandler before use.
 */
package app.http;

public interface ResultHandler {

}
