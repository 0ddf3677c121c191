/*
 * Base for monitors that sample a value and emit it as an event. postReport runs the subclass's
 * onReport on a shared executor, and report stamps each value with the wall-clock time and monitor
 * name before dispatching it. The lifecycle callbacks keep the foreground flag current.
 */
package app.perf.metrics;

import app.apm.core.AppInfo;
import app.event.MonitorEvent;
import app.util.handler.ExecutorHolder;
import app.perf.stats.dispatch.EventDispatcher;

import com.bytedance.apm.core.ActivityLifeObserver;

public abstract class MonitorBase implements LifecycleListener {

    public String monitorName;

    public boolean enabled;
    public boolean foreground;

    public abstract void onReport(boolean foreground);

    public void report(final boolean foreground, final long value) {
        MonitorEvent event = new MonitorEvent(foreground, System.currentTimeMillis(), monitorName, value);
        EventDispatcher.dispatcher.dispatch(event);
    }

    public MonitorBase(String name) {
        this.monitorName = name;
        this.enabled = AppInfo.isEnabled();
        this.foreground = ActivityLifeObserver.getInstance().isForeground();
    }

    @Override
    public void onTick() {
        postReport(foreground);
    }

    @Override
    public void onEnterForeground() {
        this.foreground = true;
    }

    /**
     * The state is captured when the report is posted, so a switch before the task runs does not
     * change which state the report is tagged with.
     */
    public void postReport(final boolean foreground){
        ExecutorHolder.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                onReport(foreground);
            }
        });
    }

    @Override
    public void onEnterBackground() {
        this.foreground = false;
    }



}
