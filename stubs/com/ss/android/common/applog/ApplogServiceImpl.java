package com.ss.android.common.applog;

import com.service.middleware.applog.ApplogService;

/**
 * Stand-in for the analytics SDK's service; no analytics is sent from this build.
 */
public class ApplogServiceImpl implements ApplogService {
}
