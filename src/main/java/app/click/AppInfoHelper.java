package app.click;

import android.view.View;

import app.bounce.DebouncedClickListener;
import app.bounce.FunctionClickListener;
import kotlin.jvm.functions.Function1;

/**
 * Click helpers: wrap turns a function of the clicked view into a debounced click listener.
 */
public final class AppInfoHelper {
    /**
     * Clicks within the default 500 ms after one that went through are dropped.
     */
    public static View.OnClickListener wrap(Function1 function) {
        return new DebouncedClickListener(0, new FunctionClickListener(function), 1);
    }
}
