/*
 * Closes the preview activity with its exit transition when the clicked view is tapped.
 */
package app.questioncard.preview.listeners;

import android.view.View;

import com.fenrozo.business.questioncard.preview.PreviewActivity;

public final class PreviewClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    @Override
    public final void onClick(View it) {
        activity.finishWithTransition();
    }

    public PreviewClickListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
