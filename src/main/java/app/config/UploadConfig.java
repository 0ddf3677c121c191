/*
 * Upload tuning that Gson reads from the upload_* settings keys. It covers the failure and
 * transfer-timeout limits, the slice size, slice timeout and retry counts, the HTTPS flag, an
 * image host and a socket count.
 */
package app.config;

import app.dispatch.settings.model.Copyable;

import com.google.gson.annotations.SerializedName;

public final class UploadConfig implements Copyable<UploadConfig> {
    @SerializedName(value = "upload_max_fail_time")
    public final int maxFailTime;
    @SerializedName(value = "upload_tran_timeout_unit")
    public final int tranTimeoutUnit;
    @SerializedName(value = "upload_slice_size")
    public final int sliceSize;
    @SerializedName(value = "upload_slice_timeout")
    public int sliceTimeout = 40;
    @SerializedName(value = "upload_slice_retry_count")
    public int sliceRetryCount = 2;
    @SerializedName(value = "upload_slice_file_retry_count")
    public int sliceFileRetryCount = 1;
    @SerializedName(value = "upload_enable_https")
    public boolean enableHttps = true;
    @SerializedName(value = "upload_image_domain")
    public String imageDomain = "vas.apphost.example";
    @SerializedName(value = "upload_socket_num")
    public int socketNum = 1;

    /**
     * The three final fields take their defaults here instead of in initializers; sliceSize works
     * out to 512 × 1024 = 524288.
     */
    public UploadConfig() {
        maxFailTime = 60;
        tranTimeoutUnit = 30;
        sliceSize = 512 * 1024;
    }

    public UploadConfig copy() {
        return new UploadConfig();
    }
}
