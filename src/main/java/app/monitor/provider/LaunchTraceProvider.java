/*
 * Service-locator factory that constructs a new LaunchTraceImpl every time create is called.
 */
package app.monitor.provider;

import com.bytedance.apm.impl.LaunchTraceImpl;
import apm.ApmDelegate;

import service.locator.Factory;

public class LaunchTraceProvider implements Factory {
    @Override
    public Object create() {
        return new LaunchTraceImpl();
    }

    public LaunchTraceProvider(ApmDelegate delegate) {}
}
