package lib.core.ttnet.request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.core.rpc.listener.RequestListener;

/**
 * Stand-in for TTNet's registered request implementation, which keeps the listeners told about
 * its calls.
 */
public class RpcRequest {
    public final List<RequestListener> listeners = new CopyOnWriteArrayList<>();
}
