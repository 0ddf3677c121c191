package e.q.a.b.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.event.AppInfoHelper;
import app.kit.util.concurrent.task.TaskExecutor;
import app.monitor.TaskGraph;
import app.register.RegisterServiceController;
import backend.BackendStandIn;
import deviceregister.core.DeviceIdStore;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.Registration;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

    @Test
    public void eventsRaisedBeforeTheDeviceIdAreFlushedToTheAnalyticsSdkOnceItExists() throws Exception {
        // the app's start began the registration; its thread stops, so only this test registers
        RegisterServiceController core = Registration.stopStartThread();
        BackendStandIn backend = BackendStandIn.start();
        try {
            ((DeviceIdStore) core.mIdProvider).setDeviceId("");
            // the event log starts without a device id (an earlier test's start in this JVM may have had one)
            TaskGraph.INSTANCE.init();
            int before = AccountManager.received.size();

            AppInfoHelper.onEvent("first_event");
            AppInfoHelper.eventSender.onEvent("second_event", new JSONObject().put("item", 2));
            TaskExecutor.executor.submit(() -> { }).get();
            assertEquals(before, AccountManager.received.size());

            // the device registration answers: the queue is flushed, in order
            assertTrue(core.mRegisterThread.requestConfig("{\"magic_tag\":\"ss_app_log\",\"header\":{}}"));
            TaskExecutor.executor.submit(() -> { }).get();
            List<String> names = AccountManager.received.stream().skip(before).map(e -> e.name).collect(Collectors.toList());
            assertTrue(names.toString(), names.indexOf("first_event") >= 0 && names.indexOf("second_event") == names.indexOf("first_event") + 1);
            assertEquals(2, AccountManager.received.get(before + names.indexOf("second_event")).extra.getInt("item"));
        } finally {
            backend.stop();
        }
    }
}
