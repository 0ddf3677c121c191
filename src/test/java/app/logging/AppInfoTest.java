/*
 * Checks that AppInfo takes its version name from the package manager's info for the app and its
 * channel from PropertiesHelper's properties. Both sources are edited, through Robolectric's
 * package shadow and the helper's property set, before AppInfo is built.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import app.lifecycle.PropertiesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetProperties() {
        // The helper instance is static. Clearing it keeps the edited channel out of later tests.
        PropertiesHelper.instance = null;
    }

    @Test
    public void versionFromPackageAndChannelFromProperties() {
        PackageInfo packageInfo = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        packageInfo.versionName = "3.4.5";
        PropertiesHelper.getInstance(app).properties.setProperty("meta_umeng_channel", "store_a");

        AppInfo info = new AppInfo(app, 1, "watch", "key");

        // the profile's version label, and the monitors' app_version and channel
        assertEquals("3.4.5", info.appVersionName);
        assertEquals("3.4.5", info.ehsVersionName);
        assertEquals("store_a", info.channel);
    }
}
