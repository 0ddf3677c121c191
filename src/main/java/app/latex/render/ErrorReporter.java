/*
 * Forwards every error it receives to RenderConfig's error report, without using the thrown value.
 */
package app.latex.render;

import text.format.template.config.RenderConfig;
import parse.errors.ErrorListener;

public final class ErrorReporter implements ErrorListener {
    @Override
    public void onError(Throwable th) {
        RenderConfig.Companion.reportError();
    }
}
