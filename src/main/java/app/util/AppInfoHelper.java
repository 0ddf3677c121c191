package app.util;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Build;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

/**
 * Status bar helpers of the base screen; the debug flag and stack text for the log delegate; the
 * event log of the question card, search and history; the matrix helpers of the zoom view's layers.
 */
public final class AppInfoHelper {
    /** Whether the status bar can take a colour and light icons (Android 6 and later). */
    public static boolean checkStatusBarSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Sets the system UI visibility flags of the activity's window. */
    public static void setSystemUiFlags(Activity activity, int flags) {
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /** The scale a matrix applies (rotation aside). */
    public static float getScale(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** The drawable's own size as a rect at the origin. */
    public static RectF getIntrinsicRect(Drawable drawable) {
        return new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** The matrix that draws content over the whole of the visible rect. */
    public static Matrix getFitMatrix(RectF content, RectF visible) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(content, visible, Matrix.ScaleToFit.FILL);
        return matrix;
    }

    public static boolean approximatelyEqual(float a, float b) {
        return Math.abs(a - b) < 1e-4f;
    }

    public static boolean greaterThan(float a, float b) {
        return a - b >= 1e-4f;
    }

    /** Writes the event with its parameters (key, value pairs) to the event log. */
    public static void logEvent(String name, Pair... params) {
        JSONObject json = new JSONObject();
        for (Pair param : params) {
            try {
                json.put(String.valueOf(param.getFirst()), param.getSecond());
            } catch (JSONException e) {
                // a value JSON cannot hold (a non-finite number) is left out
            }
        }
        app.event.AppInfoHelper.logEvent(name, json);
    }

    /** Debug builds: the local_test and automation channels. */
    public static boolean isDebug() {
        return app.base2.AppFlags.debugEnabled;
    }

    public static String stackTraceString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }
}
