/*
 * Service-locator factory that hands back the shared ActivityLifeObserver from getInstance rather
 * than creating a new object on each create call.
 */
package app.monitor.provider;

import com.bytedance.apm.core.ActivityLifeObserver;
import apm.ApmDelegate;

import service.locator.Factory;

public class ActivityLifeProvider implements Factory {
    @Override
    public Object create() {
        return ActivityLifeObserver.getInstance();
    }

    public ActivityLifeProvider(ApmDelegate delegate) {}
}
