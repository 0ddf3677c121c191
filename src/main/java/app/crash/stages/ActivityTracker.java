package app.crash.stages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.crash.AppInfoHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity history for crash reports: the last lifecycle event of each kind, the activities
 * alive now, and a trace of the latest events. ActivityLifecycleTracker fills it.
 */
public class ActivityTracker {
    public static final int MAX_TRACE = 20;
    public static volatile ActivityTracker instance;

    public String createdActivity, startedActivity, resumedActivity, pausedActivity, stoppedActivity;
    public long createdTime, startedTime, resumedTime, pausedTime, stoppedTime;
    public final List<String> createdActivities = new ArrayList<>();
    public final List<Long> createdTimes = new ArrayList<>();
    public final List<String> destroyedActivities = new ArrayList<>();
    public final List<Long> destroyedTimes = new ArrayList<>();
    public int activeCount;
    public boolean foreground;
    public long lastBackgroundTime;
    public NameResolver activityNameResolver;
    public final LinkedList<JSONObject> trace = new LinkedList<>();

    /** Names an activity in the reports (the class name when no resolver is set). */
    public interface NameResolver {
        String resolve(Activity activity);
    }

    /** The tracker, registered for the app's activity callbacks on first use. */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    ActivityTracker tracker = new ActivityTracker();
                    Context context = AppInfoHolder.context;
                    if (context != null && context.getApplicationContext() instanceof Application) {
                        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(tracker));
                    }
                    instance = tracker;
                }
            }
        }
        return instance;
    }

    /** Keeps the latest MAX_TRACE events, oldest first. */
    public synchronized void recordEvent(String activity, long time, String event) {
        try {
            trace.add(new JSONObject().put("name", activity).put("time", time).put("event", event));
        } catch (JSONException ignored) {
        }
        while (trace.size() > MAX_TRACE) {
            trace.removeFirst();
        }
    }

    public synchronized JSONArray getActivityTrace() {
        return new JSONArray(trace);
    }

    /** The last activity of each lifecycle event, the alive and the finished ones. */
    public synchronized JSONObject getActivityTrack() {
        JSONObject track = new JSONObject();
        try {
            track.put("last_create_activity", event(createdActivity, createdTime));
            track.put("last_start_activity", event(startedActivity, startedTime));
            track.put("last_resume_activity", event(resumedActivity, resumedTime));
            track.put("last_pause_activity", event(pausedActivity, pausedTime));
            track.put("last_stop_activity", event(stoppedActivity, stoppedTime));
            track.put("alive_activities", new JSONArray(createdActivities));
            track.put("finish_activities", new JSONArray(destroyedActivities));
            track.put("foreground", foreground);
        } catch (JSONException ignored) {
        }
        return track;
    }

    public static JSONObject event(String name, long time) throws JSONException {
        return name == null ? null : new JSONObject().put("name", name).put("time", time);
    }
}
