package app.sensor;

/**
 * Stand-in for the security SDK's router of handler calls by code. The SDK never starts here (its
 * licence check refuses every licence), so no handler is registered and nothing is routed.
 */
public final class ServiceRouter {
    public static Object getHandlerValue(int code) {
        return null;
    }
}
