/*
 * Holds the animation settings for position, size, alpha and rotation. Each has its own
 * FastOutSlowIn interpolator and a duration of 250. A factory draws the path between two points
 * and defaults to the shared straight-line one. All fields are public and mutable, so they can be
 * changed one at a time.
 */
package e.k.a.animation;

import android.animation.TimeInterpolator;
import android.graphics.Path;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.zoom.transform.CurvePathFactory;

public class MotionConfig {

    /**
     * This shared instance keeps no state. Each call returns a new Path that moves to (x1, y1) and
     * draws one straight segment to (x2, y2).
     */
    public static final CurvePathFactory LINEAR_PATH = new CurvePathFactory() {
        @Override
        public Path createPath(float x1, float y1, float x2, float y2) {
            Path path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            return path;
        }
    };

    /**
     * Each property gets a separate instance, so replacing one interpolator leaves the others
     * unchanged.
     */
    public TimeInterpolator positionInterpolator = new FastOutSlowInInterpolator();
    public TimeInterpolator sizeInterpolator = new FastOutSlowInInterpolator();
    public TimeInterpolator alphaInterpolator = new FastOutSlowInInterpolator();
    public TimeInterpolator rotationInterpolator = new FastOutSlowInInterpolator();
    public long mPositionDuration = 250;
    public long mSizeDuration = 250;
    public long mAlphaDuration = 250;
    public long mRotationDuration = 250;
    public CurvePathFactory pathMotion = LINEAR_PATH;
}
