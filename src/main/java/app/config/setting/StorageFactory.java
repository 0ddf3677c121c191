/*
 * Supplies one SpStorage per storage key to the settings framework; both overloads throw on a null
 * key and build the same kind of object.
 */
package app.config.setting;

import app.platform.common.core.dispatch.store.Storage;
import app.dispatch.settings.StorageProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * 使用 SpWrapper 实现的 Storage 工厂
 */
public final class StorageFactory implements StorageProvider {
    @Override
    public Storage createStorage(String storageKey) {
        Intrinsics.checkParameterIsNotNull(storageKey, "storageKey");
        return new SpStorage(storageKey);
    }

    @Override
    public Storage createStorage(String storageKey, boolean isMultiProcess) {
        Intrinsics.checkParameterIsNotNull(storageKey, "storageKey");
        // The multi-process flag does not change the result.
        return createStorage(storageKey);
    }
}
