/*
 * Verifies that the app's start requests /service/settings/v3/ from BackendStandIn, and that the
 * IAppSettings getters then return the served values, with defaults for keys the answer leaves
 * out. awaitStartFetch first polls the server's received requests for that path. It then waits for
 * a task queued on the settings thread executor, so the answer's handling is done before any
 * getter is read.
 */
package com.fenrozo.commonbusiness.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dispatch.Toggle;
import app.register.RegisterServiceController;
import backend.BackendStandIn;
import deviceregister.core.DeviceRegisterManager;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.BackendTest;

/** The start fetches the settings once the device id exists; the settings getters return them. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest extends BackendTest {
    /** Waits until the start's settings request was answered and handled. */
    public static void awaitStartFetch(BackendStandIn server) throws Exception {
        if (RegisterServiceController.sStopped) {
            // an earlier test stopped the register thread: register as it would
            DeviceRegisterManager.instance.core.mRegisterThread.requestConfig("{\"magic_tag\":\"ss_app_log\",\"header\":{}}");
        }
        // Polls every 10 ms up to 2000 times, about 20 seconds. If the request never comes, the
        // loop simply ends and the assertions that follow fail.
        for (int i = 0; i < 2000 && server.received.stream().noneMatch(r -> r.path.equals("/service/settings/v3/")); i++) {
            Thread.sleep(10);
        }
        // The countdown task is queued on the same executor, and the test waits up to 20 seconds
        // for it to run.
        CountDownLatch handled = new CountDownLatch(1);
        Toggle.config.threadConfig.executor.execute(handled::countDown);
        assertTrue(handled.await(20, TimeUnit.SECONDS));
    }

    static IAppSettings settings() {
        return (IAppSettings) e.a.o.a.b.e_2.d.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
    }

    @Test
    public void servedSettingsReachTheGetters() throws Exception {
        awaitStartFetch(server);
        // The start's request must carry exactly this query, with ctx_infos left empty.
        assertEquals("app=1&default=1&ctx_infos=", server.received.stream()
                .filter(r -> r.path.equals("/service/settings/v3/")).findFirst().get().query);
        IAppSettings settings = settings();
        assertEquals(30, settings.fileManagerSettings().getShortSize());
        assertEquals(14, settings.fileManagerSettings().getLongAge());
        // 262144 bytes is 256 × 1024, that is 256 KiB.
        assertEquals(262144, settings.uploadSettings().sliceSize);
        // keys the answer leaves out keep their defaults
        assertEquals(60, settings.uploadSettings().maxFailTime);
        assertEquals(List.of("question_card", "mathjax"), settings.webViewOfflineSettings().channels);
        assertEquals("on", settings.testSettings().firstConfig);
    }
}
