/*
 * Fades the preview activity's background with a zoom gesture's progress, turning a 0 to 1 value
 * into an alpha from 0 to 255.
 */
package app.questioncard.preview.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.questioncard.preview.PreviewActivity;

import app.zoom.ProgressCallback;

public final class BackgroundFadeListener implements ProgressCallback {
    public final PreviewActivity activity;

    @Override
    public void onProgress(float progress) {
        ConstraintLayout background = (ConstraintLayout) activity.findCachedView(R.id.background);
        // Progress 0.5 gives alpha 127 after truncation; 1 gives full opacity.
        activity.setBackgroundAlpha(background, (int) (255 * progress));
    }

    @Override
    public void onStart() {

    }

    public BackgroundFadeListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
