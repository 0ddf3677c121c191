package app.rpc.config;

/**
 * Body codec of a call: JSON through Gson, PB through the Wire runtime.
 */
public enum SerializeType {
    JSON,
    PB
}
