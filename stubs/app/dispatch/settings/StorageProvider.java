package app.dispatch.settings;

import app.platform.common.core.dispatch.store.Storage;

/**
 * Stand-in for the settings SDK's interface through which the app gives it storage by key.
 */
public interface StorageProvider {
    Storage createStorage(String storageKey);

    Storage createStorage(String storageKey, boolean isMultiProcess);
}
