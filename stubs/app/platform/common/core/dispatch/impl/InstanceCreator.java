package app.platform.common.core.dispatch.impl;

/**
 * Stand-in for the settings SDK's factory of default config objects.
 */
public interface InstanceCreator {
    <T> T create(Class<T> type);
}
