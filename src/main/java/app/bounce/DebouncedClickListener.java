package app.bounce;

import android.view.View;

import app.base.BaseApplication;

/** Forwards a click to the delegate and ignores further clicks until the delay has passed. */
public final class DebouncedClickListener implements View.OnClickListener {
    public final long delayMillis;
    public final View.OnClickListener delegate;
    public boolean enabled;
    public final Runnable resetTask;

    /**
     * A null listener throws. When bit 0 is set, any delayMillis passed in is ignored.
     */
    public DebouncedClickListener(long delayMillis, View.OnClickListener onClickListener, int defaultsMask) {
        // bit 0 of the mask selects the default delay
        if ((defaultsMask & 1) != 0) {
            delayMillis = 500;
        }
        if (onClickListener == null) {
            throw new NullPointerException("realObj");
        }
        this.delayMillis = delayMillis;
        this.delegate = onClickListener;
        this.enabled = true;
        this.resetTask = new ResetEnabledTask(this);
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored and leaves the listener enabled.
        if (view != null && this.enabled) {
            // Disabled before the delegate runs, so clicks it triggers are ignored. The reset is
            // posted first, so it still runs if the delegate throws.
            this.enabled = false;
            BaseApplication.companion.getMainHandler2().postDelayed(this.resetTask, this.delayMillis);
            this.delegate.onClick(view);
        }
    }
}
