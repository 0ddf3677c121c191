/*
 * Callback contract that hands a batch of InitTask objects to a listener.
 */
package app.init;

import java.util.List;

import task.scheduler.model.InitTask;

public interface InitTaskListener {
    void onInitTasks(List<InitTask> list);
}
