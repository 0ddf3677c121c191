package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import backend.BackendStandIn;
import net.http.HttpException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common API over the HTTP client stand-in; the app's hosts are routed to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonApiNetworkClientTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void getReturnsTheBodyTextWithQueryAndHeaders() throws Exception {
        String body = new CommonApiNetworkClient().get(
                "https://setting.apphost.example/service/settings/v3/?app=1&default=1",
                java.util.Collections.singletonMap("X-Test", "yes"), null);
        assertTrue(body, body.startsWith("{\"message\":\"success\""));
        // picked by path: the device registration may post to the stand-in in between
        BackendStandIn.Received sent = backend.received.stream()
                // the app's own settings load (after device registration) may come too: it adds ctx_infos
                .filter(r -> r.path.equals("/service/settings/v3/") && !r.query.contains("ctx_infos")).findFirst().get();
        assertEquals("GET", sent.method);
        assertEquals("app=1&default=1", sent.query);
        assertEquals("yes", sent.headers.get("X-test").get(0));
    }

    @Test
    public void postToAFailingPathGivesAnHttpExceptionWithTheStatus() {
        try {
            new CommonApiNetworkClient().post("https://api.app.example/h_cloud/none", new byte[]{1},
                    new java.util.HashMap<>(java.util.Collections.singletonMap("Content-Type", "application/x-protobuf")), null);
            fail();
        } catch (HttpException e) {
            assertEquals(404, e.statusCode);
        }
    }
}
