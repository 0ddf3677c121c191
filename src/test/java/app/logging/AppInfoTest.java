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

    private PackageInfo packageInfo(String versionName, int versionCode) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = versionName;
        info.versionCode = versionCode;
        return info;
    }

    @After
    public void resetProperties() {
        PropertiesHelper.instance = null;
    }

    @Test
    public void versionFromPackageAndChannelFromProperties() {
        packageInfo("3.4.5", 345);
        PropertiesHelper.getInstance(app).properties.setProperty("meta_umeng_channel", "store_a");

        AppInfo info = new AppInfo(app, 1, "watch", "key");

        assertEquals("3.4.5", info.appVersionName);
        assertEquals(345, info.getVersionCode());
        assertEquals("3.4.5", info.getEhsVersionName());
        assertEquals(345, info.getEhsVersionCode());
        assertEquals("store_a", info.channel);
        assertEquals("store_a", info.channelName);
    }

    @Test
    public void metaDataVersionWinsAndMissingChannelIsLocalTest() {
        PackageInfo info = packageInfo("3.4.5", 345);
        info.applicationInfo.metaData = new android.os.Bundle();
        info.applicationInfo.metaData.putString("EHS_VERSION_NAME", "7.0.1");
        info.applicationInfo.metaData.putInt("EHS_VERSION_CODE", 701);
        PropertiesHelper.getInstance(app).properties.remove("meta_umeng_channel");

        AppInfo appInfo = new AppInfo(app, 1, "watch", "key");

        assertEquals("7.0.1", appInfo.getEhsVersionName());
        assertEquals(701, appInfo.getEhsVersionCode());
        assertEquals("3.4.5", appInfo.appVersionName);
        assertEquals("local_test", appInfo.channel);
    }
}
