/*
 * Adapts a named PrefsStore to the Storage interface used by the settings framework. The store is
 * built from the key on the first getSp() call and reused afterwards, and every read and write
 * routes through it. getString and contains map a null key to an empty string, while putString
 * drops a null key and stores a null value as an empty string.
 */
package app.config.setting;

import app.base.BaseApplication;
import app.platform.common.core.dispatch.store.Storage;
import app.prefs.PrefsStore;
import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SpStorage implements Storage {
    public static final KProperty[] $$delegatedProperties;

    public final String key;
    public final Lazy spWrapper;

    /**
     * 获取按 storage key 懒加载创建的 SpWrapper
     */
    public final PrefsStore getSp() {
        Lazy lazy = this.spWrapper;
        KProperty property = $$delegatedProperties[0];
        return (PrefsStore) lazy.getValue();
    }

    @Override
    public void putString(String key, String value) {
        if (key != null) {
            this.getSp().putString(key, value != null ? value : "");
        }
    }

    @Override
    public String getString(String key) {
        // A missing entry reads back as an empty string, so callers cannot tell it apart from a
        // stored empty value without contains().
        String spKey = key != null ? key : "";
        return this.getSp().getString(spKey, "");
    }

    @Override
    public boolean contains(String key) {
        String spKey = key != null ? key : "";
        return this.getSp().contains(spKey);
    }

    @Override
    public void apply() {
    }

    public SpStorage(String key) {
        this.key = key;
        // 首次访问时才创建 SpWrapper
        final class SpWrapperInitializer extends Lambda implements Function0 {
            SpWrapperInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                BaseApplication context = BaseApplication.companion.getInstance();
                String name = SpStorage.this.key;
                Intrinsics.checkParameterIsNotNull(context, "context");
                Intrinsics.checkParameterIsNotNull(name, "name");
                return new PrefsStore(name);
            }
        }
        // LazyKt.lazy without a mode argument is synchronized, so concurrent first calls still
        // build only one PrefsStore.
        this.spWrapper = LazyKt.lazy(new SpWrapperInitializer());
    }

    static {
        // Reflection metadata for the sp property; getSp reads slot 0, but only the Lazy supplies
        // the value.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl spRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SpStorage.class), "sp", "getSp()Lcom/fenrozo/common/utility/kv/SpWrapper;");
        Reflection.property1(spRef);
        properties[0] = spRef;
        $$delegatedProperties = properties;
    }
}
