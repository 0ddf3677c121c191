package service.locator;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrozo.commonbusiness.service.boe.IBoeConfigService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BoeConfigServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void findsTheBoeConfigServiceThatTheInterceptorMayGoWithoutAndKeepsIt() {
        // the BOE interceptor reads this service only when it is found, so no screen shows a miss
        IBoeConfigService service = ServiceLocator.getService(IBoeConfigService.class);
        assertTrue(service instanceof BoeConfigServiceImpl);
        assertSame(service, ServiceLocator.getService(IBoeConfigService.class));
    }
}
