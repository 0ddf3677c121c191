package network.client;

/**
 * Stand-in for the outside network SDK's cancellable-call type.
 */
public interface Cancelable {
    void cancel();
}
