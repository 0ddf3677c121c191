package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apm.ApmDelegate;
import app.monitor.MonitorInitializer;
import app.register.RegisterServiceController;
import backend.BackendStandIn;
import com.fenrozo.business.main.init.InitMonitorAsyncTask;
import deviceregister.core.DeviceIdStore;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.Registration;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {

    @Test
    public void listenersWaitForTheRegisteredIdsThenAreCalledOnce() throws Exception {
        // the app's start began the registration; its thread stops, so only this test registers
        RegisterServiceController core = Registration.stopStartThread();
        BackendStandIn backend = BackendStandIn.start();
        try {
            // this run's ids are not there yet
            DeviceIdStore store = (DeviceIdStore) core.mIdProvider;
            store.setDeviceId("");
            core.installId = "";

            // the monitors wait for this id, whatever an earlier test's start registered
            MonitorInitializer.initialized = false;
            new InitMonitorAsyncTask().run();
            List<String> calls = new ArrayList<>();
            DeviceIdHelper.INSTANCE.addDidListener(did -> calls.add("did " + did));
            DeviceIdHelper.INSTANCE.addIidListener((did, iid) -> calls.add("ids " + did + " " + iid));
            assertTrue(calls.isEmpty());

            // a registration request, as the register thread sends it
            assertTrue(core.mRegisterThread.requestConfig("{\"magic_tag\":\"ss_app_log\",\"header\":{}}"));
            // (the settings load of an earlier start may reach the stand-in at the same time)
            assertTrue(backend.received.stream().anyMatch(r -> r.path.equals("/service/2/device_register/")));
            String did = store.getDeviceId();
            assertEquals(List.of("did " + did, "ids " + did + " " + (Long.parseLong(did) + 1)), calls);
            assertTrue(DeviceIdHelper.didListeners.isEmpty() && DeviceIdHelper.iidListeners.isEmpty());
            // the monitors that InitMonitorAsyncTask queued began with the id
            assertEquals(did, ApmDelegate.Holder.INSTANCE.config.builder.header.optString("device_id"));

            // once known, a listener is answered at once
            DeviceIdHelper.INSTANCE.addIidListener((d, iid) -> calls.add("now " + d + " " + iid));
            assertEquals("now " + did + " " + (Long.parseLong(did) + 1), calls.get(2));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anInvalidDeviceIdInAnAnswerWithANewInstallIdKeepsTheStoredOne() throws Exception {
        RegisterServiceController core = Registration.stopStartThread();
        DeviceIdStore store = (DeviceIdStore) core.mIdProvider;
        store.setDeviceId("1001");
        core.installId = "1002";

        core.mRegisterThread.handleResponse(new JSONObject("{\"install_id\":\"1003\",\"device_id\":\"0\"}"));

        assertEquals("1001", store.getDeviceId());
        assertEquals("1001", core.mHeader.optString("device_id"));
        assertEquals("1003", core.mHeader.optString("install_id"));
    }
}
