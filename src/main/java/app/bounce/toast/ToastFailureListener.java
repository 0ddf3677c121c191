/*
 * Callback that receives the toast whose window could not be added.
 */
package app.bounce.toast;

import android.widget.Toast;

public interface ToastFailureListener {
    void onToastFailed(Toast toast);
}
