/*
 * A route node exposing its option items, a class, and a parent route.
 */
package app.route.model;

import app.route.core.RouteOption;

public interface Route {
    RouteOption[] getItems();

    Class<?> getType();

    Route getParent();
}
