package lib.core.rpc.listener;

/**
 * Stand-in for TTNet's request listener interface.
 */
public interface RequestListener {
}
