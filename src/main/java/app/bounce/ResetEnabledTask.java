/*
 * Runnable that sets its owning DebouncedClickListener back to enabled when run, so clicks are
 * forwarded again.
 */
package app.bounce;

public final class ResetEnabledTask implements Runnable {
    public final DebouncedClickListener owner;

    public ResetEnabledTask(DebouncedClickListener debouncedClickListener) {
        this.owner = debouncedClickListener;
    }

    @Override
    public final void run() {
        this.owner.enabled = true;
    }
}
