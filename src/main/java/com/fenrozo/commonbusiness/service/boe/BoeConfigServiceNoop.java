/*
 * Implements IBoeConfigService with fixed answers: an empty white list, an empty map and an empty
 * string. It reads no state and has no side effects.
 */
package com.fenrozo.commonbusiness.service.boe;

import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class BoeConfigServiceNoop implements IBoeConfigService {
    @Override
    public List<String> getWhiteList() {
        return EmptyList.INSTANCE;
    }

    @Override
    public String getBoeWsUrl() {
        return "";
    }

    @Override
    public Map<String, String> getUrlMap() {
        return MapsKt.emptyMap();
    }
}
