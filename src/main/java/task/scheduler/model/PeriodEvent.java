/*
 * Named event with extra text; PeriodDispatcher calls trigger for each registered instance.
 */
package task.scheduler.model;

/**
 * 任务事件
 */
public class PeriodEvent {
    public String name;
    public String extra;

    public void trigger() {
    }

    @Override
    public String toString() {
        return name + ", " + null + ", " + extra;
    }

}
