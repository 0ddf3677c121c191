/*
 * Two situations are covered in one test: the settings request made while the app starts, and a
 * later load while offline.
 */
package app.config.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.fenrozo.commonbusiness.settings.IAppSettings;
import com.fenrozo.commonbusiness.settings.RemoteSettingsTest;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.BackendTest;

/** A failed settings answer, or no network, leaves the settings at their defaults. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLoaderTest extends BackendTest {
    @BeforeClass
    public static void clearSettings() {
        server.settings.clear();
    }

    @Test
    public void failedAnswerOrNoNetworkKeepsTheDefaults() throws Exception {
        // the start's request is answered without "success"
        RemoteSettingsTest.awaitStartFetch(server);
        // The defaults expected after a failed answer are a short size of 20 and an empty
        // firstConfig.
        IAppSettings settings = (IAppSettings) e.a.o.a.b.e_2.d.a(IAppSettings.class, e.a.o.a.b.e_2.f, "");
        assertEquals(20, settings.fileManagerSettings().getShortSize());
        assertEquals("", settings.testSettings().firstConfig);

        // offline: nothing is sent
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Comparing the server's request count before and after load shows that an offline load
        // fails without sending anything.
        int sent = server.received.size();
        assertFalse(new SettingsLoader().load().success);
        assertEquals(sent, server.received.size());
    }
}
