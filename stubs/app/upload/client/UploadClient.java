package app.upload.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the upload SDK's client: posts the file's bytes to the image store of the server
 * named by the system property backend.url (the backend stand-in, path upload/image) and emits
 * the stored image's URI. The upload token the server hands out is sent with later uploads until
 * clearToken.
 */
public final class UploadClient {
    private volatile String token;

    /** Uploads the file at path when subscribed; the second argument is not used. */
    public Observable<UploadResult> upload(String path, Object options) {
        return Observable.fromCallable(() -> {
            String base = System.getProperty("backend.url");
            if (base == null) {
                throw new IOException("no upload server");
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base + "upload/image").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "image/jpeg");
            if (token != null) c.setRequestProperty("X-Upload-Token", token);
            if (UploadGlobals.deviceId != null) c.setRequestProperty("X-Device-Id", UploadGlobals.deviceId);
            try (OutputStream out = c.getOutputStream()) {
                out.write(Files.readAllBytes(Paths.get(path)));
            }
            if (c.getResponseCode() != 200) {
                throw new IOException("upload failed: HTTP " + c.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(body);
            }
            try {
                JSONObject reply = new JSONObject(body.toString("UTF-8"));
                token = reply.optString("token", token);
                UploadResult result = new UploadResult();
                result.imageInfo.mImageUri = reply.optString("uri");
                return result;
            } catch (JSONException e) {
                throw new IOException("bad upload reply", e);
            }
        });
    }

    public void clearToken() {
        token = null;
    }
}
