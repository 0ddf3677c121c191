package app.route.core;

/**
 * One option of a Route node.
 */
public interface RouteOption {
}
