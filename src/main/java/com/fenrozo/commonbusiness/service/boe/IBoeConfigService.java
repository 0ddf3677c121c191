/*
 * Declares getters for a Boe WS URL, a URL map and a white list.
 */
package com.fenrozo.commonbusiness.service.boe;

import java.util.List;
import java.util.Map;

public interface IBoeConfigService {
    String getBoeWsUrl();

    Map<String, String> getUrlMap();

    List<String> getWhiteList();
}
