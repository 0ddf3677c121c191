/*
 * Chooses how ImageSpanFactory picks a snapshot spec for a width.
 */
package app.latex.render;

public enum DpiStrategy {
    DPI_NEAREST,
    DPI_HIGHER
}
