package com.bytedance.news.common.service.manager;

/**
 * Stand-in for the service SDK's generated-proxy contract: a "<interface>__ServiceProxy" class
 * that ServiceLocator finds by name creates the interface's implementation.
 */
public interface IServiceProxy<T> {
    T newInstance();
}
