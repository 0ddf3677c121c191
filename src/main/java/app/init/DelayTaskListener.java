/*
 * Callback contract that hands a batch of DelayTask objects to a listener.
 */
package app.init;

import java.util.List;

import task.scheduler.model.DelayTask;

public interface DelayTaskListener {
    void onDelayTasks(List<DelayTask> list);
}
