package com.bytedance.article.common.impression.api;

import org.json.JSONObject;

/**
 * Stand-in for the impression SDK's config service interface.
 */
public interface IImpressionConfig {
    JSONObject getConfig();
}
