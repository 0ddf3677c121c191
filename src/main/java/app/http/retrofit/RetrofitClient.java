/*
 * Sends Requests through a RetrofitApi kept per host and turns the results into Responses.
 * createCall converts a Request's headers, queries, timeouts and body parts into a call, caching
 * the API instance by host and the call by request id. execute hands call.p() straight to
 * parseResponse, and enqueue registers callbacks; both remove the id's cache entry when they
 * finish. parseResponse copies status, message and headers, and wraps the body in a RetrofitBody
 * whose close, or an absent body, triggers timing bookkeeping and a cancel check.
 */
package app.http.retrofit;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.rpc.transport.ttnet.RetrofitApi;

import app.rpc.RequestBuilder;
import app.rpc.ResponseHandler;
import app.rpc.codec.FormPart;
import app.http.CloseCallback;
import app.http.HttpClient;
import app.http.Request;
import app.http.Response;
import app.http.ResultHandler;
import app.rpc.log.Log2;
import rpc.util.StreamUtils;
import e.a.r.e0.g;
import e.a.r.e0.h;
import e.a.r.l;
import e.a.r.y;
import e.a.w.i.d;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RetrofitClient implements HttpClient {

    /**
     * Shared by all clients and read when a host's RetrofitApi is first built; volatile makes a
     * newly assigned list visible to other threads.
     */
    public static volatile List<e.a.r.d0.a> interceptors;

    /**
     * Maps request id to call. Entries are filled at the end of createCall and cleared in
     * execute's finally or in whichever enqueue callback runs. A repeated id replaces the earlier
     * entry.
     */
    public Map<Integer, WeakReference<e.a.r.b<g>>> callCache = new ConcurrentHashMap<>(4);

    /**
     * Maps host to RetrofitApi. A missing or collected entry is rebuilt in createCall; two threads
     * racing on a new host may each build one, and the later put wins.
     */
    public Map<String, WeakReference<RetrofitApi>> apiCache = new ConcurrentHashMap<>(4);


    public Response execute(final Request req) {
        try {
            e.a.r.b<g> call = createCall(req);
            // The removal sits in finally, so the id is dropped even when createCall or parsing
            // throws.
            return parseResponse(call, call.p());
        } finally {
            callCache.remove(req.id);
        }
    }

    public void enqueue(final Request req, final ResultHandler cb) {
        final int callerId = req.id;
        e.a.r.b<g> call = createCall(req);
        call.a(new e.a.r.e_2<g>() {
            @Override
            public void a(e.a.r.b<g> c, y<g> resp) {
                // Parse failures reach onError just as transport failures do; cb must be a
                // ResponseHandler, or the cast throws.
                try {
                    Response bm = parseResponse(c, resp);
                    ((ResponseHandler) cb).onResponse(bm);
                } catch (Exception e) {
                    ((ResponseHandler) cb).onError(e);
                } finally {
                    callCache.remove(callerId);
                }

            }

            @Override
            public void a(e.a.r.b<g> c, Throwable t) {
                try {
                    ((ResponseHandler) cb).onError(t);
                } finally {
                    callCache.remove(callerId);
                }
            }
        });
    }

    //请求发起前最终参数转化
    public final e.a.r.b<g> createCall(Request req) {
        int callerId = req.id;
        String targetUrl = req.url;
        boolean encoded = req.encoded;
        boolean isPost = req.post;
        String host;
        String path;

        e.a.r.b<g> newCall = null;
        RequestBuilder.SerializerData _data = req.options;

        List<e.a.r.b0.b> headers = new LinkedList<>();
        // Queries are copied, so the map handed to the URL split and to the API call is not the
        // request's own.
        LinkedHashMap<String, String> queries = new LinkedHashMap<>(_data.queries);

        try {
            //链接参数
            e.a.i.a.b.c.b c = new e.a.w.f.c();
            c.c = req.connectTimeout;
            c.d = req.readTimeout;
            c.e = req.writeTimeout;

            //header参数
            for (Map.Entry<String, String> e : _data.headers.entrySet()) {
                String n = e.getKey(), v = e.getValue();
                if ((n != null) && (v != null)) {
                    headers.add(new e.a.r.b0.b(n, v));
                }
            }

            //url 域名缓存
            Pair arr = e.a.g.e0.f.a(targetUrl, queries);
            host = (String) arr.first;
            path = (String) arr.second;

            WeakReference<RetrofitApi> cached = apiCache.get(host);
            RetrofitApi impl = cached == null ? null : cached.get();
            if (impl == null) {
                impl = d.a(host, interceptors, null).a(RetrofitApi.class);
                apiCache.put(host, new WeakReference(impl));
            }

            //请求调用
            if (isPost) {
                // Form encoding needs at least one field, no files, and either no data parts or a
                // single part with empty content. For example, fields {a=1} plus one zero-length
                // part are sent as a form.
                if (_data.fields.size() > 0 && (_data.files.isEmpty() && (_data.data.isEmpty() || (_data.data.size() == 1 && _data.data.get(0).content.length <= 0)))) {
                    //只有表单字段时按urlEncoded表单提交
                    newCall = impl.form(encoded, path, queries, new LinkedHashMap<>(_data.fields), headers, c);
                } else {
                    //multipart
                    h body;
                    // Multipart is used for any file, for two or more data parts, or for two or
                    // more fields with one non-empty part. Otherwise the body is the single part's
                    // bytes: one field plus one non-empty part sends only the part, and no fields,
                    // files or parts sends an empty body.
                    if (_data.files.size() > 0 || _data.data.size() > 1 || (_data.fields.size() > 1 && _data.data.size() == 1 && _data.data.get(0).content.length > 0)) {
                        e.a.r.e0.d range = new e.a.r.e0.d();
                        for (Map.Entry<String, String> e : _data.fields.entrySet()) {
                            String key = e.getKey(), v = e.getValue();
                            if (StreamUtils.isNotBlank(key) && StreamUtils.isNotBlank(v)) {
                                range.a(key, "binary", new e.a.r.e0.i(v));
                            }
                        }
                        for (Map.Entry<String, File> e : _data.files.entrySet()) {
                            String key = e.getKey();
                            File v = e.getValue();
                            if (v != null) {
                                // A null file is skipped, and a blank key falls back to the file's
                                // name.
                                if (StreamUtils.isBlank(key)) {
                                    key = v.getName();
                                }
                                range.a(key, "binary", new e.a.r.e0.f(null, v));
                            }
                        }
                        for (FormPart seg : _data.data) {
                            range.a(seg.name, "binary", new e.a.r.e0.e_2(seg.fileName, seg.content));
                        }
                        body = range;
                    } else {
                        List<FormPart> fp = _data.data;
                        e.a.r.e0.e_2 raw;
                        if (fp.size() == 0) {
                            raw = new e.a.r.e0.e_2(null, StreamUtils.emptyBytes);
                        } else {
                            raw = new e.a.r.e0.e_2(fp.get(0).fileName, fp.get(0).content);
                        }
                        body = raw;
                    }
                    newCall = impl.post(encoded, path, queries, body, headers, c);
                }
            } else {
                newCall = impl.get(encoded, path, queries, headers, c);
            }

        } catch (Throwable t) {
            // Any failure, checked or not, propagates unwrapped through rethrow, and nothing is
            // put in callCache.
            throw rethrow(t);
        }

        callCache.put(callerId, new WeakReference(newCall));
        return newCall;
    }

    public Response parseResponse(final e.a.r.b<g> call, final y<g> resp) {
        // Start is taken when parsing begins, so info.g to info.h spans from parsing to the
        // closing of the body stream.
        final long start = System.currentTimeMillis();
        final e.a.r.b0.d raw = resp.a;
        final g body = resp.b;
        final LinkedHashMap<String ,String> headers = new LinkedHashMap<>();
        CloseCallback cb = new CloseCallback() {
            @Override
            public void onClose() {
                long end = System.currentTimeMillis();
                if (call instanceof l) {
                    ((l) call).b();
                }
                Object raw2 = raw != null ? raw.f : null;

                e.a.w.f.b info = null;
                if (raw2 instanceof e.a.w.f.b) {
                    info = ((e.a.w.f.b) raw2);
                    Log2.log(info.x);
                }

                if (info != null) {
                    info.g = start;
                    info.h = end;

                    long rttInfo = info.e_4;
                    // Since info.h was just set to end, rcvInfo is end minus info.e_4; e.g. e_4 =
                    // 1100 and end = 1250 give 150, while rttInfo stays 1100.
                    long rcvInfo = info.h - info.e_4;

                    // The X-TT-LOGID value is read from raw.d and passed on with both times and
                    // raw.a_4.
                    String id = d.a(raw.d, "X-TT-LOGID");
                    e.a.i.a.b.c.e_2.a(rcvInfo, rttInfo, raw.a_4, id, info);
                }

                if ((call != null) && !call.q()) {
                    call.cancel();
                }
            }
        };

        RetrofitBody _body = body == null ? null : new RetrofitBody(body, cb);

        // Headers go into an ordered map, so a repeated name keeps its last value.
        List<e.a.r.b0.b> _headers = raw.d;
        if (_headers != null) {
            for (e.a.r.b0.b h : _headers) {
                headers.put(h.a, h.b);
            }
        }


        String msg = raw.c;
        // An empty message falls back to the Reason-Phrase header when raw.b() is false.
        if (TextUtils.isEmpty(msg) && !raw.b()) {
            msg = headers.get("Reason-Phrase");
        }

        int code = raw.b;

        // Without a body no stream will ever be closed, so the callback runs right away.
        if (_body == null) {
            cb.onClose();
        }
        Response.Builder builder = new Response.Builder(code);
        builder.message = msg;
        builder.headers = headers;
        builder.body = _body;

        return new Response(builder);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
