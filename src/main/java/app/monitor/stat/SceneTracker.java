/*
 * Keeps a process-wide set of active scene names and a map of extra string fields behind a lazily
 * created, double-checked singleton. sceneName joins the set into one string, which DataAggregator
 * uses as its grouping key for CPU samples. toJson and toJsonWith copy the extras into a JSON
 * object, optionally adding common info.
 */
package app.monitor.stat;

import android.text.TextUtils;

import app.lifecycle.ActivityTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import app.monitor.util.common.info.CommonInfoAppender;

public class SceneTracker {

    public static volatile SceneTracker sSceneTracker = null;
    public CopyOnWriteArraySet<String> scenes = new CopyOnWriteArraySet<>();
    public ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();

    public static SceneTracker getInstance() {
        if (sSceneTracker == null) {
            synchronized (SceneTracker.class) {
                if (sSceneTracker == null) {
                    sSceneTracker = new SceneTracker();
                }
            }
        }
        return sSceneTracker;
    }

    // joins the active scenes with '#', falling back to the top activity's class name
    public String sceneName() {
        // A snapshot array keeps the join unaffected by concurrent changes to the set, and its
        // order follows insertion.
        Object[] set = scenes.toArray();
        String curScene;
        if (set == null) {
            curScene = "";
        } else {
            StringBuilder sB = new StringBuilder();
            boolean isFirst = true;
            // Example: scenes added as "feed" and then "video" give "feed#video".
            for (Object scene : set) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sB.append("#");
                }
                sB.append(scene.toString());
            }
            curScene = sB.toString();
        }
        // An empty set produces "", which TextUtils.isEmpty treats as empty.
        return TextUtils.isEmpty(curScene) ? ActivityTracker.getTopActivityClassName() : curScene;
    }

    public JSONObject toJson() {
        return this.toJsonWith(false);
    }

    public JSONObject toJsonWith(boolean withCommonInfo) {
        JSONObject ret = new JSONObject();

        try {
            // Each extra becomes a top-level key. A JSONException stops the copying and the partly
            // filled object is still returned.
            for (Map.Entry<String, String> entry : this.extras.entrySet()) {
                ret.put(entry.getKey(), entry.getValue());
            }

            if (withCommonInfo) {
                CommonInfoAppender.append(ret, false);
            }

        } catch (JSONException e) {
        }

        return ret;
    }
}
