/*
 * Implements InvokeListener with an empty body and declares nothing of its own.
 */
package app.monitor;

import applog.api.InvokeListener;

public final class NoOpListener implements InvokeListener {
}
