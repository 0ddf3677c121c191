/*
 * Sets up app event reporting at startup. init installs EventSender as the shared event callback,
 * registers a device-id listener, settles the debug-channel flag and, on a debug channel, points
 * the events sender at the configured URL. It then registers lifecycleListener. On each move to
 * the foreground the listener records the camera, storage-write and notification states as yes or
 * no and sends them as an auth_status event through the installed callback.
 */
package app.monitor;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.base.BaseApplication;
import app.base2.AppFlags;
import app.event.AppInfoHelper;
import app.executor.DeviceIdHelper;
import app.lifecycle.ActivityTracker;
import app.lifecycle.PropertiesHelper;
import app.notify.AppNotifier;
import app.params.ParamCallback;
import app.params.ParamMap;
import applog.sender.EventsSender;
import com.bytedance.common.utility.Logger;
import com.fenrozo.commonbusiness.service.debug.IDebugService;
import e.q.a.b.event.EventQueue;
import org.json.JSONObject;
import service.locator.ServiceLocator;

public final class TaskGraph {
    public static final TaskGraph INSTANCE = new TaskGraph();

    public final void init() {
        Logger.d("main-EventLogHelper", "init");
        // Set before the listener is registered, because onEnterForeground reads eventSender to send
        // its report.
        AppInfoHelper.eventSender = EventSender.INSTANCE;
        // the events queued before the device id existed go to the analytics SDK once it has one
        DeviceIdHelper.INSTANCE.addDidListener(did -> EventQueue.getInstance().flush());

        BaseApplication context = BaseApplication.companion.getInstance();

        // The same check as in PpeHeaderInterceptor's constructor; whichever runs first sets
        // AppFlags and the other reuses the result.
        if (!AppFlags.channelChecked) {
            Object channel = PropertiesHelper.getInstance(context).getValue("meta_umeng_channel");
            Logger.i("ChannelUtil", "current channel: " + channel);
            AppFlags.debugEnabled = "local_test".equals(channel) || "automation".equals(channel);
            AppFlags.channelChecked = true;
        }
        Logger.d("ChannelUtil", "isDebugEnable: " + AppFlags.debugEnabled);
        if (AppFlags.debugEnabled) {
            String teaUrl = ServiceLocator.getService(IDebugService.class).getTeaUrl();
            // A null or empty URL leaves the events sender as it is; otherwise the URL is set, and
            // the sender is then enabled and started.
            if (teaUrl != null && teaUrl.length() != 0) {
                EventsSender.inst().senderUrl = teaUrl;
                EventsSender sender = EventsSender.inst();
                sender.setEnabled(true);
                EventsSender.inst().start();
                Logger.d("main-EventLogHelper", "set url: " + teaUrl);
            }
        }
        ActivityTracker.addForegroundListener(lifecycleListener);
    }

    // Reports the camera, album and push permission state each time the app comes to the foreground
    public static final ActivityTracker.ForegroundListener lifecycleListener = new ActivityTracker.ForegroundListener() {
        @Override
        public void onEnterForeground() {
            Logger.d("main-EventLogHelper", "onAppForeground");
            ParamMap params = new ParamMap();
            Context context = BaseApplication.companion.getInstance();
            int cameraPermission = ContextCompat.checkSelfPermission(context.getApplicationContext(), "android.permission.CAMERA");
            // PERMISSION_GRANTED becomes yes; any other result becomes no.
            String isCamera = cameraPermission == PackageManager.PERMISSION_GRANTED ? "yes" : "no";
            if (!params.values.containsKey("is_camera")) {
                params.values.put("is_camera", isCamera);
            }
            Context albumContext = BaseApplication.companion.getInstance();
            // The album state is judged from the WRITE_EXTERNAL_STORAGE permission.
            String isAlbum = ContextCompat.checkSelfPermission(albumContext.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED ? "yes" : "no";
            if (!params.values.containsKey("is_album")) {
                params.values.put("is_album", isAlbum);
            }
            String isPush = "yes";
            // Push stays yes unless the notifier reports notifications as disabled.
            if (!AppNotifier.Companion.getInstance().isNotificationEnabled()) {
                isPush = "no";
            }
            if (!params.values.containsKey("is_push")) {
                params.values.put("is_push", isPush);
            }
            ParamCallback sender;
            JSONObject json;
            // A failure while building the JSON drops the whole report. A failure while sending,
            // including a call on a still-null eventSender, is swallowed, so the listener does not
            // throw back into the lifecycle callback.
            try {
                sender = AppInfoHelper.eventSender;
                json = params.toJson();
            } catch (Throwable e) {
                return;
            }
            try {
                sender.onEvent("auth_status", json);
            } catch (Throwable e) {
            }
        }

        @Override
        public void onEnterBackground() {
            // Going to the background only logs; nothing is reported.
            Logger.d("main-EventLogHelper", "onAppBackground");
        }
    };
}
