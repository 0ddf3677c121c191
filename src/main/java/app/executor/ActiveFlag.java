/*
 * Mutable boolean holder; once active is true, ResumedRunnable skips its action.
 */
package app.executor;

public final class ActiveFlag {
    public boolean active;
}
