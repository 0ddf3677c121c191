package lib.core.ttnet.request;

/**
 * Stand-in for TTNet's per-request context: whether it is HTTPS, and what the response said.
 */
public class RequestContext {
    public boolean https;
    public int responseCode;
    public String signature;
}
