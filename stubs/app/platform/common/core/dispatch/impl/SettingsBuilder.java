package app.platform.common.core.dispatch.impl;

/**
 * Stand-in for the settings SDK's builder of a default config object.
 */
public final class SettingsBuilder<T> {
    private final Class<T> type;
    private final InstanceCreator creator;

    private SettingsBuilder(Class<T> type, InstanceCreator creator) {
        this.type = type;
        this.creator = creator;
    }

    public static <T> SettingsBuilder<T> of(Class<T> type, InstanceCreator creator) {
        return new SettingsBuilder<>(type, creator);
    }

    public T build() {
        return creator.create(type);
    }
}
