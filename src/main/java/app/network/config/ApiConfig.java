package app.network.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import network.request.Interceptor;
import network.request.NetworkHelper;

/**
 * The API URL suffixes whose plain-HTTP use is watched, and the URL hook of each request.
 */
public class ApiConfig implements NetworkHelper.ApiInterceptor<Interceptor> {
    public final List<String> apiFilterList = new CopyOnWriteArrayList<>();

    /** Requests keep their URL. */
    public String processUrl(String url, Interceptor interceptor) {
        return url;
    }
}
