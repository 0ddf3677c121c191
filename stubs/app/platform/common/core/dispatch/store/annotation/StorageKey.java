package app.platform.common.core.dispatch.store.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the settings SDK's annotation naming a settings interface's storage.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface StorageKey {
    String storageKey();
}
