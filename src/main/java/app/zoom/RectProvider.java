/*
 * Abstract supplier of a start and an end rectangle for a thumbnail.
 */
package app.zoom;

import android.graphics.Rect;

public abstract class RectProvider {

    public abstract Rect getStartRect(Object thumbnail);

    public abstract Rect getEndRect(Object thumbnail);
}
