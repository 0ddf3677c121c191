package app.upload.client;

/** Stand-in for the upload SDK's globals: the shared client and the device id uploads are made for. */
public final class UploadGlobals {
    public static UploadClient uploadClient;
    public static volatile String deviceId;
}
