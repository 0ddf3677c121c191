/*
 * Request settings that record in flags which setters were called, and merge a removal map and a
 * value map into a target parameter map.
 */
package app.rpc;

import java.util.Iterator;
import java.util.Map;

public class RequestParams extends RequestConfig {
    public int flags = 0;

    public RequestParams() {
        super(null);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);
        // Bit 0x20 marks that a base URL was set through this setter; bits are only ever added
        // here.
        flags |= 0x20;
    }

    @Override
    public void setPath(String path) {
        super.setPath(path);
        flags |= 0x40;
    }

    // keys under 0 are cleared in the target, entries under 1 are set there
    public final void copyParams(Map<Integer, Map<String, String>> from, Map<Integer, Map<String, String>> to) {
        Map<String, String> paramsDel = getOrCreateMap(0, from);
        // Only the keys of entry 0 are used, each passed with a null value, and removals run
        // before entry 1 is applied.
        for (Iterator<String> iter = paramsDel.keySet().iterator(); iter.hasNext(); ) {
            putParam(to, iter.next(), null);
        }
        Map<String, String> params = getOrCreateMap(1, from);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            putParam(to, entry.getKey(), entry.getValue());
        }
    }
}
