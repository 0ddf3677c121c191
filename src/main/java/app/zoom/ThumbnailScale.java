package app.zoom;

/**
 * Scale mode options
 */
public enum ThumbnailScale {
    /**
     * Any other value makes the Thumbnail constructor throw.
     */
    NONE,
    CENTER,
    TOP
}
