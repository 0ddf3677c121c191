/*
 * Service-locator factory that constructs a new MonitorLogManagerImpl every time create is called.
 */
package app.monitor.provider;

import com.bytedance.apm.impl.MonitorLogManagerImpl;
import apm.ApmDelegate;

import service.locator.Factory;

public class MonitorLogManagerProvider implements Factory {
    @Override
    public Object create() {
        return new MonitorLogManagerImpl();
    }

    public MonitorLogManagerProvider(ApmDelegate delegate) {}
}
