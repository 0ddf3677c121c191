package network.client;

/**
 * Stand-in for the outside network SDK's marker for metrics that can be reported.
 */
public interface Reportable {
}
