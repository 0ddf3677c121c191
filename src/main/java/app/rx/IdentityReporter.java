/*
 * Copies a device id and install id onto the ScreenshotInfo registered under cacheKey; if the
 * registry has no entry for that key, the ids are dropped.
 */
package app.rx;

import app.executor.IdentityCallback;
import app.screenshot.ScreenshotInfo;
import app.screenshot.ScreenshotRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityReporter implements IdentityCallback {
    public final String cacheKey;

    public void setIds(String deviceId, String installId) {
        if (deviceId == null) {
            Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
            throw null;
        } else if (installId == null) {
            Intrinsics.checkParameterIsNotNull(installId, "installId");
            throw null;
        } else {
            // The lookup happens when the ids arrive, not at construction, so an entry registered
            // in between still receives them.
            ScreenshotInfo info = ScreenshotRegistry.find(this.cacheKey);
            if (info != null) {
                info.setDeviceId(deviceId);
                info.setInstallId(installId);
            }

        }
    }

    public IdentityReporter(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
