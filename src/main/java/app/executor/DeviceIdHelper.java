/*
 * Hands callers the device id, or the device id together with the install id, right away when
 * AccountManager already holds them, or later when DeviceRegisterManager reports them. Listeners
 * that are still waiting sit in two copy-on-write lists. loadCallback, which is registered with
 * DeviceRegisterManager when this class initializes, drains those lists. Each waiting listener is
 * removed when it is served, so it fires at most once.
 */
package app.executor;

import com.bytedance.common.utility.Logger;
import deviceregister.core.DeviceRegisterManager;
import e.q.a.b.event.AccountManager;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DeviceIdHelper {
    /**
     * Listeners waiting for a non-empty did; addDidListener fills this list and notifyListeners
     * drains it.
     */
    public static final CopyOnWriteArrayList<DidListener> didListeners = new CopyOnWriteArrayList<>();
    public static final DeviceIdHelper INSTANCE = new DeviceIdHelper();
    /**
     * Listeners waiting for both ids; an entry stays here until did and iid are both non-empty.
     */
    public static final CopyOnWriteArrayList<IdentityCallback> iidListeners = new CopyOnWriteArrayList<>();
    public static final DeviceRegisterManager.RegisterCallback loadCallback = new DeviceRegisterManager.RegisterCallback() {
        @Override
        public void onBoolResult(boolean loaded) {
            // A false result means no ids were loaded locally, so no listener is notified.
            if (!loaded) {
                return;
            }
            String did = AccountManager.getDeviceId();
            String iid = AccountManager.getInstallId();
            Logger.i("DeviceIdHelper", "onDidLoadLocally, did: " + did + ", iid: " + iid);
            notifyListeners(did, iid);
        }

        // Hands the ids to the waiting listeners, then drops them.
        public final void notifyListeners(String did, String iid) {
            // An empty did returns before either loop runs, so the iid listeners keep waiting too.
            if (did == null || did.length() == 0) {
                Logger.e("DeviceIdHelper", "Failed invoke DeviceIdGetListener, empty did");
                return;
            }
            for (DidListener listener : didListeners) {
                // remove returns true for only one caller, so a listener fires once even if two
                // notifications race. Iterating over the CopyOnWriteArrayList's snapshot allows
                // removal inside the loop.
                if (didListeners.remove(listener)) {
                    listener.onDidReady(did);
                }
            }
            // By this point the did listeners have already been served; with a missing iid, only
            // the iid listeners go on waiting.
            if (iid == null || iid.length() == 0) {
                Logger.e("DeviceIdHelper", "Failed invoke DidAndIidGetListener, empty iid");
                return;
            }
            for (IdentityCallback listener : iidListeners) {
                if (iidListeners.remove(listener)) {
                    listener.setIds(did, iid);
                }
            }
        }

        @Override
        public void onStringResult(String did, String iid) {
            Logger.i("DeviceIdHelper", "onDeviceRegistrationInfoChanged, did: " + did + ", iid: " + iid);
            notifyListeners(did, iid);
        }

        @Override
        public void onBoolPairResult(boolean success, boolean noPreviousDid) {
            // This result is only logged; the waiting listeners are left as they are.
            Logger.i("DeviceIdHelper", "onRemoteConfigUpdate: success:" + success + ", noPreviousDid:" + noPreviousDid);
        }
    };

    public final void addDidListener(@NotNull DidListener listener) {
        boolean didEmpty;
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        String did = AccountManager.getDeviceId();
        if (did == null || did.length() == 0) {
            didEmpty = true;
        } else {
            didEmpty = false;
        }
        // With no did yet, the listener is queued. Otherwise it is called at once on the caller's
        // thread and is never stored.
        if (didEmpty) {
            didListeners.add(listener);
            return;
        }
        Logger.d("DeviceIdHelper", "addListener, current did not empty, " + listener);
        Intrinsics.checkExpressionValueIsNotNull(did, "did");
        listener.onDidReady(did);
    }

    public final void clearDidListeners() {
        didListeners.clear();
    }

    public final void addIidListener(@NotNull IdentityCallback iidListener) {
        boolean didEmpty;
        boolean iidEmpty;
        Intrinsics.checkParameterIsNotNull(iidListener, "listener");
        String did = AccountManager.getDeviceId();
        String iid = AccountManager.getInstallId();
        if (did == null || did.length() == 0) {
            didEmpty = true;
        } else {
            didEmpty = false;
        }
        // The listener is queued unless both ids are present, which matches notifyListeners
        // serving these listeners only when both are non-empty.
        if (didEmpty) {
            iidListeners.add(iidListener);
        } else {
            if (iid == null || iid.length() == 0) {
                iidEmpty = true;
            } else {
                iidEmpty = false;
            }
            if (iidEmpty) {
                iidListeners.add(iidListener);
            } else {
                Logger.d("DeviceIdHelper", "addListener, current did, iid not empty, " + iidListener);
                Intrinsics.checkExpressionValueIsNotNull(did, "did");
                Intrinsics.checkExpressionValueIsNotNull(iid, "iid");
                iidListener.setIds(did, iid);
            }
        }
    }

    public final void clearIidListeners() {
        iidListeners.clear();
    }

    static {
        // Runs the first time the class is used, so the callback is registered before any listener
        // can be added.
        DeviceRegisterManager.setEventListener(loadCallback);
    }
}
