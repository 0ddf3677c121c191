/*
 * Appends device_platform=android and an aid query parameter to a URL, keeping whatever path and
 * query it already had.
 */
package sdk.tracking.applog.url;

import android.content.Context;
import android.net.Uri;

import deviceregister.core.util.AppUtils;

/** Adds the app's id and platform to a request URL. */
public final class UrlUtils {
    public static String withCommonParams(Context context, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("device_platform", "android");
        // A set AppUtils.appId is used as is; only when it is null is the numeric appId of
        // AppUtils.appInfo() turned into text.
        String aid = AppUtils.appId != null ? AppUtils.appId : String.valueOf(AppUtils.appInfo().appId);
        return builder.appendQueryParameter("aid", aid).build().toString();
    }
}
