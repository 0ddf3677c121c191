package testing;

import backend.BackendStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test class whose app starts with the backend stand-in up: it is started before the class (so
 * before each test's app start) and stopped after it.
 */
public abstract class BackendTest {
    protected static BackendStandIn server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }
}
