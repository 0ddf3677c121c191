package deviceregister.core;

import android.content.Context;

import deviceregister.core.service.provider.IdProvider;

/** Hands out the process's id store. */
public final class IdProviders {
    public static volatile DeviceIdStore store;

    public static IdProvider getProvider(Context context) {
        if (store == null) {
            synchronized (IdProviders.class) {
                if (store == null) {
                    store = new DeviceIdStore(context.getApplicationContext());
                }
            }
        }
        return store;
    }

    /** The watch has no advertising id service, so it is never read. */
    public static boolean isAdIdDisabled(Context context) {
        return true;
    }

    public static boolean isAllowed(Context context) {
        return true;
    }
}
