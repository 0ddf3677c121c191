package app.graphics;

import android.graphics.Path;

/**
 * Wraps a platform path.
 */
public final class PathWrapper {
    /**
     * Starts empty; callers build the shape on it, and drawPath rescales it in place.
     */
    public final Path path = new Path();
}
