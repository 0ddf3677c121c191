/*
 * Closes the preview activity reached through its PreviewShowHandler when the background is
 * tapped.
 */
package app.questioncard.preview.listeners;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final PreviewShowHandler handler;

    @Override
    public final void onClick(View it) {
        handler.activity.finishWithTransition();
    }

    public RetryClickListener(PreviewShowHandler handler) {
        this.handler = handler;
    }
}
