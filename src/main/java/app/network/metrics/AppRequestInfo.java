package app.network.metrics;

import network.request.Interceptor;

/**
 * The app's request info attached to the metrics of a request.
 */
public class AppRequestInfo extends Interceptor {
}
