/*
 * Base class whose subclasses set the public, mutable graphics field in their constructors.
 */
package app.graphics;

public abstract class GraphicsHolder {
    public Graphics graphics;
}
