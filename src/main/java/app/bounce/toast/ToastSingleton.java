/*
 * Holds one shared Toast in a static field beside an eagerly created singleton instance. The toast
 * field starts null, and this class never assigns it.
 */
package app.bounce.toast;

import android.annotation.SuppressLint;
import android.widget.Toast;

public final class ToastSingleton {
    public static final ToastSingleton instance;
    /**
     * Suppresses the lint warning about a static field that holds an object carrying a Context,
     * which a Toast does.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static Toast toast;

    static {
        ToastSingleton toastSingleton = new ToastSingleton();
        instance = toastSingleton;
    }
}
