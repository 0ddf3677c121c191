/*
 * LinkedHashMap kept in access order that drops its least recently used entry whenever an
 * insertion pushes the size above maxSize; get also moves an entry to the newest end.
 */
package rpc.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K,V> extends LinkedHashMap<K,V> {
    public int maxSize;

    public LruCache(int defaultInitCapacity,int maxSize) {
        //第三个参数为true表示根据访问顺序而非插入顺序
        super(defaultInitCapacity,0.75f,true);
        this.maxSize=maxSize;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry eldest) {
        //超过容量就移除最少被访问的节点
        return this.size()>maxSize;
    }
}
