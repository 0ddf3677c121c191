/*
 * Carries the decoders and their rotation to the view's thread and hands them, with the task's
 * rect, to onTilesDecoded.
 */
package app.zoom;

import java.util.List;

public class TilesReadyRunnable implements Runnable {

    public final ImageLoadTask task;
    public final List tiles;
    public final int rotation;

    public TilesReadyRunnable(ImageLoadTask task, List tiles, int orientation) {

        this.task = task;
        this.tiles = tiles;
        this.rotation = orientation;
    }

    public void run() {
        task.view.onTilesDecoded(task.rect, tiles, rotation);
    }
}
