package app.init;

import android.util.Log;

/**
 * Told when the init graph has been collected; logs whether it holds any task.
 */
public final class TaskGraph {
    public static final TaskGraph instance = new TaskGraph();

    public void onTasksCollected(boolean empty) {
        Log.i("TaskGraph", empty ? "no init task collected" : "init tasks collected");
    }
}
