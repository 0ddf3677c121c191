/*
 * Empty final class with no fields or methods of its own.
 */
package app.fresco.helper;

public final class FrescoConfigMarker implements e.n.a.f {
}
