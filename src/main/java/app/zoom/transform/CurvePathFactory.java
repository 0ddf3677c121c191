package app.zoom.transform;

import android.graphics.Path;

/**
 * The path the image centre takes in a transition, from (x1, y1) to (x2, y2).
 */
public interface CurvePathFactory {
    Path createPath(float x1, float y1, float x2, float y2);
}
