/*
 * Feeds each frame of an integer ValueAnimator to the preview activity as the alpha of its
 * background view.
 */
package app.questioncard.preview.listeners

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.welsato.android.h.parent.watch.R
import com.fenrozo.business.questioncard.preview.PreviewActivity

/**
 * Background Animation Listener
 */
class BackgroundAnimListener(private val activity: PreviewActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(
        animation: ValueAnimator
    ) {
        // The animator must produce Int values, or the cast throws.
        val currentProgress = animation.animatedValue as Int
        activity.setBackgroundAlpha(activity.requireViewById<ConstraintLayout>(R.id.background), currentProgress)
    }
}
