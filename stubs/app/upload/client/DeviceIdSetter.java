package app.upload.client;

import app.executor.DidListener;

/** Stand-in for the upload SDK's device-id hook: uploads are made for the registered device. */
public final class DeviceIdSetter implements DidListener {
    @Override
    public void onDidReady(String did) {
        UploadGlobals.deviceId = did;
    }
}
