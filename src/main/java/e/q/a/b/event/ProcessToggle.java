/*
 * A config hook whose enabled state follows AccountManager's reporting switch on each call.
 */
package e.q.a.b.event;

import app.register.RegisterConfig;

public final class ProcessToggle implements RegisterConfig.ConfigHook {
	@Override
	public boolean isEnabled() {
		return AccountManager.isReportingEnabled();
	}
}
