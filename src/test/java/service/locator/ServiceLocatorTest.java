package service.locator;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrozo.business.HomeServiceImpl;
import com.fenrozo.commonbusiness.service.boe.IBoeConfigService;
import com.fenrozo.commonbusiness.service.debug.DebugServiceNoop;
import com.fenrozo.commonbusiness.service.debug.IDebugService;
import com.fenrozo.commonbusiness.service.home.IHomeService;
import com.fenrozo.commonbusiness.service.xtc.IXtcService;
import com.fenrozo.business.xtc.IXtcServiceImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BoeConfigServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void findsEachServiceImplementationInTheBuildOrItsNoOpAndKeepsIt() {
        assertTrue(ServiceLocator.getService(IHomeService.class) instanceof HomeServiceImpl);
        assertTrue(ServiceLocator.getService(IBoeConfigService.class) instanceof BoeConfigServiceImpl);
        assertTrue(ServiceLocator.getService(IDebugService.class) instanceof DebugServiceNoop);
        assertTrue(ServiceLocator.getService(IXtcService.class) instanceof IXtcServiceImpl);
        assertSame(ServiceLocator.getService(IHomeService.class), ServiceLocator.getService(IHomeService.class));
    }
}
