package e.k.a.animation;

/**
 * Transformable elements.
 */
public interface Transformable {

}
