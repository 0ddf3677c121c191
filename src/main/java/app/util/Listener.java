/*
 * Empty marker interface; BackgroundHolder keeps one static reference of this type.
 */
package app.util;

public interface Listener {
}
