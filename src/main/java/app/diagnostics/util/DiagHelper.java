package app.diagnostics.util;

/**
 * Type of DiagUtils.helper (set by nobody).
 */
public interface DiagHelper {
}
