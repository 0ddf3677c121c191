package lib.core.crash.report;

import org.json.JSONObject;

/**
 * A report ready to send: where to, and the body.
 */
public class UploadRequest {
    public String url;
    public JSONObject body;
}
