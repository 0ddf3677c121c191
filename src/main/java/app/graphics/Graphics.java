package app.graphics;

/**
 * Marker type with no members; callers check for CanvasGraphics to draw.
 */
public interface Graphics {
}
