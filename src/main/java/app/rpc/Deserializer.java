/*
 * Contract that produces a call's result object from a request and an input.
 */
package app.rpc;

public interface Deserializer {
    Object deserialize(DeserializerInput factory, RpcRequest request);

    interface DeserializerInput {
    }
}
