/*
 * Error listener that sets a shared BooleanRef flag to true on any error, then passes the
 * throwable on to the renderer's own listener if one is set. Because the flag is shared, whoever
 * created it can check afterwards whether any error was reported. The renderer's listener is read
 * on each call.
 */
package app.latex.render;

import parse.errors.ErrorListener;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

public final class ThrowableForwarder implements ErrorListener {
    public final BooleanRef errorOccurred;
    public final QuestionSpanRenderer renderer;

    public ThrowableForwarder(QuestionSpanRenderer questionSpanRenderer, BooleanRef booleanRef) {
        this.renderer = questionSpanRenderer;
        this.errorOccurred = booleanRef;
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable == null) {
            Intrinsics.checkParameterIsNotNull(throwable, "throwable");
            throw null;
        }
        this.errorOccurred.element = true;
        ErrorListener errorListener = this.renderer.errorListener;
        if (errorListener != null) {
            errorListener.onError(throwable);
        }
    }
}
