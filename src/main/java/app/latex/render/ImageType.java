/*
 * Kinds of image markup; each selects a sizing branch in buildImageInfo.
 */
package app.latex.render;

public enum ImageType {
    COMMON,
    LATEX,
    SLICE,
    CHIP,
    SNAPSHOT,
    TAG
}
