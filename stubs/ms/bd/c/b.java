package ms.bd.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the security SDK's callback registry: it keeps the handler per code. */
public final class b {
    public static final Map<Integer, a> handlers = new ConcurrentHashMap<>();

    public static void a(int code, a handler) {
        handlers.put(code, handler);
    }
}
