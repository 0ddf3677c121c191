package app.screenshot;

/** Stand-in for the security SDK's per-app-id instance config (under the name its callers use). */
public final class ScreenshotInfo {
    public String deviceId;
    public String installId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }
}
