/*
 * UI side of RPC error handling, reached through a shared instance. showToast posts a toast to the
 * main handler and suppresses repeats of the same text within two seconds, tracked in the static
 * lastMessage and lastShownTime. showAlert throws when the top activity is a FragmentActivity.
 * reportNlg, onCodeTwo and onCodeFive do nothing beyond their null checks.
 */
package app.monitor;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AndroidRuntimeException;

import app.base.BaseApplication;
import app.bounce.toast.ToastPosition;
import app.bounce.toast.ToastRunnable;
import app.lifecycle.ActivityTracker;

import kotlin.jvm.internal.Intrinsics;

public final class UiErrorHandler implements MarkerInterface {
    /**
     * Shared by every caller through static fields. lastMessage starts null, so the first call
     * always passes the repeat check.
     */
    public static String lastMessage;
    public static long lastShownTime;
    public static final UiErrorHandler instance = new UiErrorHandler();

    public void reportNlg(String nlg) {
        if (nlg == null) {
            Intrinsics.checkParameterIsNotNull(nlg, "nlg");
            throw null;
        }
    }

    /**
     * 弹出 toast，同一条消息 2s 内只弹一次。
     */
    public void showToast(String message) {
        if (message == null) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            throw null;
        } else {
            // elapsedRealtime is unaffected by wall-clock changes, so a clock adjustment cannot
            // stretch or cut the two-second window.
            long now = SystemClock.elapsedRealtime();
            // The same text shown at 1000 ms is skipped at 2500 ms and at 3000 ms, where the gap
            // is not above 2000, but shown at 3001 ms. A different text is shown at once.
            if (!Intrinsics.areEqual((Object) message, (Object) lastMessage) || now - lastShownTime > 2000L) {
                BaseApplication app = BaseApplication.companion.getInstance();
                ToastPosition position = ToastPosition.DEFAULT;
                // Without an application nothing is posted, yet the message and time are still
                // recorded below. The same text is then suppressed for the next two seconds.
                if (app != null) {
                    BaseApplication.companion.getMainHandler2().post(new ToastRunnable(app, message, 0, null, position, null));
                }

                lastMessage = message;
                lastShownTime = now;
            }

        }
    }

    /**
     * 顶部 Activity 为 FragmentActivity 时不允许弹框，直接抛出异常。
     */
    public void showAlert(String title, String message, String confirmText, String schema, boolean showCancel, String cancelButton) {
        if (title == null) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            throw null;
        } else if (message == null) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            throw null;
        } else if (confirmText == null) {
            Intrinsics.checkParameterIsNotNull(confirmText, "confirmText");
            throw null;
        } else if (schema == null) {
            Intrinsics.checkParameterIsNotNull(schema, "schema");
            throw null;
        } else {
            // Throws only when the top activity is a FragmentActivity; otherwise nothing is shown here.
            Activity topActivity = ActivityTracker.getTopActivity();
            androidx.fragment.app.FragmentActivity activity = topActivity instanceof androidx.fragment.app.FragmentActivity ? (androidx.fragment.app.FragmentActivity) topActivity : null;
            if (activity != null) {
                throw new AndroidRuntimeException("\u4e0d\u5141\u8bb8\u5f39\u51fa\u5bf9\u8bdd\u6846");
            }
        }
    }
    public void onCodeTwo() {
    }

    public void onCodeFive() {
    }
}
