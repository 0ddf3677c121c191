/*
 * Creates an HttpClient for an RpcContext, given a retransmit flag.
 */
package app.http;

import app.rpc.RpcContext;

public interface CallFactory {

    HttpClient newCall(RpcContext cxt, boolean retransmit);
}
