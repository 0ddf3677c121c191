package app.latex.render;

/**
 * Placement of an image relative to surrounding text.
 */
public enum ImageDisplay {
    /**
     * Element should be displayed inline with text.
     *
     * This is default behavior when it's not specified
     */
    INLINE,

    /**
     * Element should be displayed on a block separate from surrounding text.
     */
    BLOCK
}
