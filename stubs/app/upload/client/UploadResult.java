package app.upload.client;

/** Stand-in for the upload SDK's result: where the uploaded image now lives on the server. */
public final class UploadResult {
    public final ImageInfo imageInfo = new ImageInfo();

    public static final class ImageInfo {
        public String mImageUri;
    }
}
