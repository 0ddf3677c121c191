/*
 * Service-locator factory whose create builds a new ApmAgentServiceImpl on every call, unlike the
 * observer provider's shared instance.
 */
package app.monitor.provider;

import com.bytedance.apm.impl.ApmAgentServiceImpl;
import apm.ApmDelegate;

import service.locator.Factory;

public class ApmAgentServiceProvider implements Factory {
    @Override
    public Object create() {
        return new ApmAgentServiceImpl();
    }

    public ApmAgentServiceProvider(ApmDelegate delegate) {}
}
