package com.service.middleware.applog;

/**
 * Stand-in for the analytics SDK's service interface, which ServiceLocator builds in.
 */
public interface ApplogService {
}
