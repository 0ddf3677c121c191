/*
 * Supplies fixed endpoint configuration: one websocket address, an ordered table of URL
 * replacements keyed by source address, and an allow list with one entry. Nothing is read from
 * state or input, so every call builds and returns the same values.
 */
package unnamed;

import com.fenrozo.commonbusiness.service.boe.IBoeConfigService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BoeConfigServiceImpl implements IBoeConfigService {
    /**
     * Returns a constant; no lookup or fallback happens here.
     */
    @Override
    public String getBoeWsUrl() {
        return "ws://socket-staging.vendor-group.example/ws/v2";
    }

    @Override
    public Map<String, String> getUrlMap() {
        // LinkedHashMap keeps insertion order, so iteration lists the base address before the more
        // specific paths beneath it. A repeated key would replace the earlier value but keep its
        // original position.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("https://backend.learning-portal.example/", "http://backend-staging.learning-portal.example/");
        map.put("https://backend.learning-portal.example/service/2/", "http://intl-staging.vendor-group.example/service/2/");
        map.put("https://backend.learning-portal.example/service/settings/", "http://intl-staging.vendor-group.example/service/settings/");
        // The raw-typed alias points at the same map object, so each put below lands in the
        // returned map.
        Map urls = map;
        String source = "https://intl.vendor-group.example";
        String replacement = "http://backend-staging.learning-portal.example";
        urls.put(source, replacement);
        urls = map;
        source = "https://web.learning-portal.example/tutor";
        replacement = "https://web-staging.vendor-group.example/tutor";
        urls.put(source, replacement);
        urls = map;
        source = "https://web.learning-portal.example/tutor?start=1";
        replacement = "https://web-staging.vendor-group.example/tutor?start=1";
        urls.put(source, replacement);
        urls = map;
        source = "https://web.learning-portal.example/tutor/invite";
        replacement = "https://web-staging.vendor-group.example/tutor/invite";
        urls.put(source, replacement);
        urls = map;
        source = "https://web.learning-portal.example/tutor/pay";
        replacement = "https://web-staging.vendor-group.example/tutor/pay";
        urls.put(source, replacement);
        urls = map;
        source = "https://web.learning-portal.example/tutor/report";
        replacement = "https://web-staging.vendor-group.example/tutor/report";
        urls.put(source, replacement);
        urls = map;
        source = "https://web.learning-portal.example/tutor/upload-books";
        replacement = "https://web-staging.vendor-group.example/tutor/upload-books";
        urls.put(source, replacement);
        urls = map;
        source = "https://web.learning-portal.example/tutor/top-student";
        replacement = "https://web-staging.vendor-group.example/tutor/top-student";
        urls.put(source, replacement);
        return map;
    }

    @Override
    public List<String> getWhiteList() {
        // A new mutable list is built on each call, so a caller that changes it does not affect
        // later calls.
        List list = (List) (new ArrayList());
        List entries = list;
        String url = "https://analytics.vendor-group.example";
        entries.add(url);
        return list;
    }

}
