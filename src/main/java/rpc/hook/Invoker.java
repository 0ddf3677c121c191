/*
 * Single hook that takes a service class and an RpcRequest and returns a Deserializer.
 */
package rpc.hook;

import app.rpc.Deserializer;
import app.rpc.RpcRequest;

public interface Invoker {
    Deserializer invoke(Class service, RpcRequest rpcRequest);
}
