package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apm.ApmDelegate;
import app.lifecycle.PropertiesHelper;
import app.register.RegisterServiceController;
import com.sun.net.httpserver.HttpServer;
import deviceregister.core.DeviceIdStore;
import deviceregister.core.DeviceRegisterManager;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {

    @Test
    public void listenersWaitForTheRegisteredIdsThenAreCalledOnce() throws Exception {
        List<String> requests = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                requests.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            }
            byte[] reply = "{\"device_id\":\"7001\",\"install_id\":\"8002\",\"new_user\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            // the app's start began the registration; this run's ids are not there yet
            RegisterServiceController core = DeviceRegisterManager.instance.core;
            ((DeviceIdStore) core.mIdProvider).setDeviceId("");
            core.installId = "";
            PropertiesHelper.getInstance(RuntimeEnvironment.getApplication()).properties
                    .setProperty("register_host", "http://127.0.0.1:" + server.getAddress().getPort());

            List<String> calls = new ArrayList<>();
            DeviceIdHelper.INSTANCE.addDidListener(did -> calls.add("did " + did));
            DeviceIdHelper.INSTANCE.addIidListener((did, iid) -> calls.add("ids " + did + " " + iid));
            assertTrue(calls.isEmpty());

            assertTrue(core.mRegisterThread.requestConfig("{\"magic_tag\":\"ss_app_log\",\"header\":{}}"));
            assertEquals(1, requests.size());
            assertTrue(requests.get(0), requests.get(0).startsWith("/service/2/device_register/ {\"magic_tag\""));
            assertEquals(List.of("did 7001", "ids 7001 8002"), calls);
            assertTrue(DeviceIdHelper.didListeners.isEmpty() && DeviceIdHelper.iidListeners.isEmpty());
            // the monitors queued at start by InitMonitorAsyncTask started with the id
            assertEquals("7001", ApmDelegate.Holder.INSTANCE.config.builder.header.optString("device_id"));

            // once known, a listener is answered at once
            DeviceIdHelper.INSTANCE.addIidListener((did, iid) -> calls.add("now " + did + " " + iid));
            assertEquals("now 7001 8002", calls.get(2));
        } finally {
            server.stop(0);
        }
    }
}
