/*
 * Registers com.xtc.setting with Robolectric's package manager. Its metaData carries
 * com.xtc.auth.center.version set to 1 and com.xtc.auth.center.activity naming AuthCenterActivity.
 * The activity's component is registered as well, so intents addressed to it can be resolved.
 * XtcLoginTest calls install before each test.
 */
package com.xtc.setting;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs the watch account app (its stand-in sign-in screen) on the device, as the watch has it. */
public final class WatchAccountApp {
    public static void install() {
        Bundle meta = new Bundle();
        meta.putInt("com.xtc.auth.center.version", 1);
        meta.putString("com.xtc.auth.center.activity", AuthCenterActivity.class.getName());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.xtc.setting";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.xtc.setting";
        info.applicationInfo.metaData = meta;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // addActivityIfNotPresent leaves an existing entry in place, so install can be called
        // again without adding the component twice.
        pm.addActivityIfNotPresent(new ComponentName("com.xtc.setting", AuthCenterActivity.class.getName()));
    }
}
