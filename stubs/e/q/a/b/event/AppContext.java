package e.q.a.b.event;

/**
 * Stand-in for the event-log SDK's app-context interface that an app implements to hand the SDK
 * its Context (app.monitor.ContextHolder); the SDK's defaults answer the rest, so no member is
 * needed here.
 */
public interface AppContext {
}
