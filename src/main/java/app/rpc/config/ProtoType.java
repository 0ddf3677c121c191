package app.rpc.config;

/**
 * Value type of the binding annotations (ClassBinding, FieldAlias, FieldBinding); no code names a
 * constant of it.
 */
public enum ProtoType {
}
