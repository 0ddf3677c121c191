/*
 * RetrofitBody's stream calls onClose after closing its wrapped stream.
 */
package app.http;

public interface CloseCallback {

    void onClose();
}
