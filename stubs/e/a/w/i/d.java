/*
 * Each proxied method builds a request from its parameter annotations: POST only under s_2,
 * otherwise GET; the URL joins the factory host with the d0 argument, and an unannotated map
 * becomes the query string. A call runs the global InterceptorRegistry list before the factory's
 * own interceptors, then send() makes a blocking HttpURLConnection request. Enqueued calls run on
 * a shared pool of daemon threads.
 */
package e.a.w.i;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import e.a.r.b0.b;
import e.a.r.b0.c;
import e.a.r.y;
import network.interceptor.InterceptorRegistry;

/**
 * Stand-in for the outside HTTP client's API factory (Retrofit-like): a(host, interceptors, x)
 * gives a factory whose a(api) returns a proxy of the API interface; each method becomes a call
 * that runs the registered interceptors, then sends real HTTP over java.net.
 * <p>
 * Hosts: the app's hosts are fixed in its code. When the system property {@code backend.url} is
 * set (tests and the launcher set it to the backend stand-in), requests to hosts under
 * {@code .example} go to that address instead, path and query unchanged.
 */
public final class d {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-call");
        t.setDaemon(true);
        return t;
    });

    private final String host;
    private final List<e.a.r.d0.a> interceptors;

    private d(String host, List<e.a.r.d0.a> interceptors) {
        this.host = host;
        this.interceptors = interceptors;
    }

    /**
     * The converter argument is ignored; a response body is either a UTF-8 String or the raw bytes
     * with their content type.
     */
    public static d a(String host, List<e.a.r.d0.a> interceptors, Object converter) {
        return new d(host, interceptors);
    }

    /** The value of the first header with this name (ignoring case), or null. */
    public static String a(List<b> headers, String name) {
        if (headers == null) return null;
        for (b h : headers) {
            if (h != null && h.a != null && h.a.equalsIgnoreCase(name)) return h.b;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            c.Builder rb = new c.Builder();
            rb.method = method.isAnnotationPresent(e.a.r.c0.s_2.class) ? "POST" : "GET";
            String url = "";
            Map<?, ?> queries = null;
            Map<?, ?> fields = null;
            List<b> headers = new ArrayList<>();
            long timeout = 0;
            Annotation[][] anns = method.getParameterAnnotations();
            for (int i = 0; args != null && i < args.length; i++) {
                Object v = args[i];
                if (has(anns[i], e.a.r.c0.d0.class)) url = (String) v;
                else if (has(anns[i], e.a.r.c0.l.class)) { if (v != null) headers.addAll((List<b>) v); }
                else if (has(anns[i], e.a.r.c0.b.class)) rb.body = (e.a.r.e0.h) v;
                else if (has(anns[i], e.a.r.c0.f.class)) fields = (Map<?, ?>) v;
                else if (has(anns[i], e.a.r.c0.n_2.class)) timeout = ((Number) v).longValue();
                else if (v instanceof Map) queries = (Map<?, ?>) v;
                else if (v instanceof e.a.i.a.b.c.b) timeout = ((e.a.i.a.b.c.b) v).d;
            }
            rb.url = withQuery(join(host, url), queries);
            rb.headers = headers;
            if (fields != null) {
                rb.body = new e.a.r.e0.e_2("application/x-www-form-urlencoded; charset=UTF-8",
                        encode(fields).getBytes(StandardCharsets.UTF_8));
            }
            Type rt = method.getGenericReturnType();
            boolean text = rt instanceof ParameterizedType
                    && ((ParameterizedType) rt).getActualTypeArguments()[0] == String.class;
            return new Call<>(rb.build(), text, timeout);
        });
    }

    private static boolean has(Annotation[] anns, Class<? extends Annotation> type) {
        for (Annotation a : anns) if (a.annotationType() == type) return true;
        return false;
    }

    private static String join(String host, String url) {
        if (url == null || url.isEmpty()) return host;
        if (url.contains("://") || host == null) return url;
        // When exactly one side has the slash they are concatenated; when both have one, one is
        // dropped, and when neither has one, one is added.
        return host.endsWith("/") == url.startsWith("/")
                ? (url.startsWith("/") ? host + url.substring(1) : host + "/" + url) : host + url;
    }

    private static String withQuery(String url, Map<?, ?> queries) {
        if (queries == null || queries.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + encode(queries);
    }

    private static String encode(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(String.valueOf(e.getKey()), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** The address a request goes to: the backend stand-in for the app's hosts when one is set. */
    static String route(String url) {
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) return url;
        int s = url.indexOf("://");
        // A URL with no path after the authority goes to the backend's root "/", and a host with a
        // port is matched without the port.
        int end = url.indexOf('/', s + 3);
        String authority = url.substring(s + 3, end < 0 ? url.length() : end);
        String hostName = authority.split(":")[0];
        if (!hostName.endsWith(".example")) return url;
        String base = backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend;
        return base + (end < 0 ? "/" : url.substring(end));
    }

    private final class Call<T> implements e.a.r.b<T> {
        private final c request;
        private final boolean text;
        private final long timeout;
        private volatile boolean cancelled, finished;
        private volatile HttpURLConnection connection;

        Call(c request, boolean text, long timeout) {
            this.request = request;
            this.text = text;
            this.timeout = timeout;
        }

        @SuppressWarnings("unchecked")
        @Override
        public y<T> p() {
            try {
                List<e.a.r.d0.a> all = new ArrayList<>(InterceptorRegistry.interceptors);
                if (interceptors != null) all.addAll(interceptors);
                return (y<T>) new e.a.r.d0.b(all, 0, request, this::send).a(request);
            } finally {
                finished = true;
            }
        }

        @Override
        public void a(e.a.r.e_2<T> callback) {
            POOL.execute(() -> {
                y<T> rsp;
                try {
                    rsp = p();
                } catch (Throwable t) {
                    callback.a(this, t);
                    return;
                }
                callback.a(this, rsp);
            });
        }

        @Override
        public boolean q() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) c.disconnect();
        }

        @Override
        public boolean isFinished() {
            return finished;
        }

        private y<?> send(c req) {
            // Cancelling before send fails the call with a wrapped IOException without connecting.
            if (cancelled) throw new UncheckedIOException(new IOException("Canceled"));
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(route(req.url)).openConnection();
                connection = conn;
                if (timeout > 0) {
                    conn.setConnectTimeout((int) timeout);
                    conn.setReadTimeout((int) timeout);
                }
                conn.setRequestMethod(req.method);
                if (req.headers != null) {
                    for (b h : req.headers) conn.addRequestProperty(h.a, h.b);
                }
                if (req.body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", req.body.mimeType());
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(req.body.bytes());
                    }
                }
                int code = conn.getResponseCode();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream is = in) {
                        is.transferTo(buf);
                    }
                }
                List<b> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    if (e.getKey() == null) continue;
                    for (String v : e.getValue()) headers.add(new b(e.getKey(), v));
                }
                final String mime = conn.getContentType();
                final byte[] bytes = buf.toByteArray();
                e.a.r.b0.d raw = new e.a.r.b0.d(req.url, code, conn.getResponseMessage(), headers);
                if (text) {
                    // A text body carries no status, so a failing one is thrown.
                    if (!raw.b()) throw new net.exception.HttpResponseException(code, raw.c);
                    return new y<>(raw, new String(bytes, StandardCharsets.UTF_8));
                }
                return new y<>(raw, new e.a.r.e0.g() {
                    public String a() {
                        return mime;
                    }

                    public InputStream d() {
                        return new ByteArrayInputStream(bytes);
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
