package app.network.metrics;

import lib.ttnet.info.HttpRequestInfo;

/**
 * The metrics of one request of the app, as the network SDK fills them.
 */
public class AppRequestMetrics extends HttpRequestInfo<AppRequestInfo> {
}
