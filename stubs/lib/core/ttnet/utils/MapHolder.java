package lib.core.ttnet.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for TTNet's synchronized map holder.
 */
public class MapHolder<K, V> {
    private final Map<K, V> map = new LinkedHashMap<>();

    public Map<K, V> getMap() {
        return map;
    }

    public int size() {
        synchronized (map) {
            return map.size();
        }
    }
}
