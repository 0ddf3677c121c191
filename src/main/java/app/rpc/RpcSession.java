/*
 * Keeps per-call state in two maps keyed by request id: a CallRecord and its merged RequestConfig.
 * prepare fills both, and release empties them when the call ends through finish, failCall or the
 * plain call's error branch. A call with a Callback is handed to the rpc-send thread with a
 * timeout task on the main looper. An Observable return defers that same path until subscription.
 * Any other call encodes, executes and decodes on the caller's thread. Interceptors are read from
 * the request's service at each stage: beforeCall in prepare, beforeInvoke in finish and
 * handleError in runErrorHooks.
 */
package app.rpc;

import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.Gson;

import app.gson.GsonBodyEncoder;
import app.gson.GsonResponseDecoder;
import app.http.HttpClient;
import app.http.Request;
import app.http.RequestBody;
import app.http.Response;
import app.http.retrofit.RetrofitClient;
import app.protobuf.ProtoBodyEncoder;
import app.protobuf.ProtoResponseDecoder;
import app.rpc.codec.BodyDecoder;
import app.rpc.codec.BodyEncoder;
import app.rpc.codec.Charsets;
import app.rpc.codec.FormPart;
import app.rpc.config.SerializeType;
import io.reactivex.Observable;
import rpc.annotation.ParamName;
import rpc.hook.Callback;
import rpc.hook.Interceptor;
import rpc.util.DelayedTask;
import rpc.util.MessageHandler;
import rpc.util.StreamUtils;
import rpc.util.TypeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs RPC calls: a request is prepared (config merged, beforeCall hooks), encoded and sent on the
 * send looper, decoded, passed through the beforeInvoke hooks and completed on the main looper.
 * Calls with a Callback return at once, Observable calls run when subscribed, other calls block.
 */
public class RpcSession implements MessageHandler.Host, Deserializer.DeserializerInput {
    public final RpcContext context;
    public final SerializerFactory serializerFactory = new SerializerFactory();
    /**
     * Concurrent maps, because the caller's thread, the send thread and the main looper all add or
     * remove entries by id.
     */
    public final Map<Integer, CallRecord> callRecords = new ConcurrentHashMap<>();
    public final Map<Integer, RequestConfig> configs = new ConcurrentHashMap<>();
    public final MessageHandler sendHandler;
    public final MessageHandler receiveHandler;
    public final ClientProvider clientProvider = new ClientProvider();

    public RpcSession(RpcContext context) {
        this.context = context;
        // The thread must be started before getLooper, which waits for the looper to exist.
        // Replies and timeouts use the main looper instead.
        HandlerThread thread = new HandlerThread("rpc-send");
        thread.start();
        sendHandler = new MessageHandler(thread.getLooper(), this);
        receiveHandler = new MessageHandler(Looper.getMainLooper(), this);
    }

    /** Encoders and decoders by codec: PB through the Wire adapters, JSON through Gson. */
    public static class SerializerFactory {
        public final Gson gson = new Gson();

        public String getName() {
            return "pb+gson";
        }

        /**
         * Any type other than PB, null included, gets the Gson encoder. The decoder and mimeType
         * split the same way, so a call's body part type matches its encoding.
         */
        public BodyEncoder encoder(SerializeType type, Object data, RequestConfig config) {
            return type == SerializeType.PB ? new ProtoBodyEncoder(data, config) : new GsonBodyEncoder(gson, data, config);
        }

        public BodyDecoder decoder(SerializeType type, RequestBody body, Type dataType) {
            return type == SerializeType.PB ? new ProtoResponseDecoder(body, dataType) : new GsonResponseDecoder(gson, body, dataType);
        }

        public String mimeType(SerializeType type) {
            return type == SerializeType.PB ? "application/x-protobuf" : "application/json; charset=UTF-8";
        }
    }

    /** One transport for the session, so a timeout can find and cancel the call it sent. */
    public static class ClientProvider {
        public final RetrofitClient client = new RetrofitClient();

        /**
         * Every record gets the same RetrofitClient, which is why dispatch can cast the result.
         */
        public HttpClient clientFor(CallRecord record) {
            return client;
        }
    }

    /** Merges the request's config and runs the beforeCall hooks; a hook returning false stops the call. */
    public CallRecord prepare(RpcRequest request) {
        // A fresh config from the context is merged with the request's own settings. It is stored
        // only after all hooks agree, so a refused call leaves nothing to release.
        RequestConfig config = new RequestConfig(context).mergeFrom(request);
        for (Interceptor interceptor : request.service.getAllInterceptors()) {
            if (!interceptor.beforeCall(request.methodInfo.serviceClass, request.methodInfo.method, request.args,
                    config, request.getOperationName())) {
                // The exception carries a fixed code and the operation name. It reaches the caller
                // of dispatch, or the subscriber when it is thrown inside Observable.create.
                throw RpcException.withCodeNoHttp(987654322, "intercepted: " + request.getOperationName()).build();
            }
        }
        configs.put(request.id, config);
        CallRecord record = new CallRecord(request);
        callRecords.put(request.id, record);
        return record;
    }

    public Object dispatch(final RpcRequest request) {
        Type raw = TypeUtils.rawTypeOf(request.returnType);
        // A Callback parameter wins over an Observable return type, so such a method takes the
        // callback path.
        if (!request.hasCallbackParam() && raw == Observable.class) {
            // Nothing runs until subscription, and each subscriber prepares and starts its own
            // call.
            return Observable.create(emitter -> {
                request.converter = new Callback<Object>() {
                    public void onSuccess(Object o) {
                        // A null result only completes the stream, since RxJava rejects null
                        // items.
                        if (o != null) emitter.onNext(o);
                        emitter.onComplete();
                    }

                    public void onError(RpcException e) {
                        // tryOnError drops the error if the subscriber has already disposed,
                        // instead of passing it to the global error handler.
                        emitter.tryOnError(e);
                    }
                };
                // The decoder needs the element type: for Observable<User> the data type becomes
                // User.
                if (request.dataType instanceof ParameterizedType) {
                    request.dataType = ((ParameterizedType) request.dataType).getActualTypeArguments()[0];
                }
                start(prepare(request));
            });
        }
        // prepare runs outside the try, so a refusal propagates as is, without error hooks.
        CallRecord record = prepare(request);
        if (request.hasCallbackParam()) {
            // Returns null at once; the outcome reaches request.converter later.
            start(record);
            return null;
        }
        // A plain call runs on the caller's thread.
        try {
            record.startTime = System.currentTimeMillis();
            byte[] body = encodeRequest(request);
            record.setRequestBody(body);
            // Blocks until the response arrives. A failure in encoding, sending, decoding or a
            // beforeInvoke hook lands in the catch; finish then has not released, so the catch
            // releases instead.
            Response rsp = ((RetrofitClient) clientProvider.clientFor(record)).execute(buildHttpRequest(record));
            return finish(record, decodeResponse(request, rsp));
        } catch (Exception e) {
            RpcException error = RpcException.fromThrowable(e).build();
            release(request.id);
            // Here the error hooks run on the caller's thread, unlike failCall, which posts them
            // to the main looper.
            runErrorHooks(request, error);
            throw error;
        }
    }

    private void start(CallRecord record) {
        RpcRequest request = record.request;
        record.startTime = System.currentTimeMillis();
        RequestConfig config = configs.get(request.id);
        // Example: a connect timeout of 10000 ms and a read timeout of 15000 ms give 25000 ms.
        // With no stored config, or a zero sum, no timeout is posted, though the task is still
        // kept on the record.
        long timeout = config == null ? 0 : config.connectTimeout + config.readTimeout;
        record.resource = new DelayedTask(receiveHandler, timeout, 1, request.id, false);
        if (timeout > 0) receiveHandler.postDelayed(record.resource, timeout);
        // Only the id travels in the message, as its first int argument, so the call's details are
        // looked up in callRecords and configs, which prepare has already filled.
        sendHandler.obtainMessage(2, request.id, 0).sendToTarget();
    }

    /** The body argument (the first one that is not a @ParamName value, a Map or a Class) in the call's codec. */
    public byte[] encodeRequest(RpcRequest request) {
        Object body = null;
        Annotation[][] anns = request.methodInfo.getParameterAnnotations();
        for (int i = 0; i < request.args.length; i++) {
            Object arg = request.args[i];
            // Example: arguments (User.class, "42" marked @ParamName("id"), user, other) give user
            // as the body; the loop stops at the first match.
            if (arg == null || arg instanceof Class || arg instanceof Map || paramName(anns, i) != null) continue;
            body = arg;
            break;
        }
        // With no qualifying argument there are no body bytes, and buildHttpRequest adds no body
        // part.
        if (body == null) return null;
        RequestConfig config = configs.get(request.id);
        return serializerFactory.encoder(config.serializeType, body, config).toBytes(body, "UTF-8");
    }

    private static String paramName(Annotation[][] anns, int i) {
        // A missing annotation array, or an index past its end, counts as unnamed.
        if (anns == null || i >= anns.length) return null;
        for (Annotation a : anns[i]) {
            if (a instanceof ParamName) return ((ParamName) a).value();
        }
        return null;
    }

    public Request buildHttpRequest(CallRecord record) {
        RpcRequest request = record.request;
        RequestConfig config = configs.get(request.id);
        Request.Builder b = new Request.Builder(request.id);
        // urlParts holds the base URL at 0 and the path at 1; the path is also passed to the
        // service's fillConfig.
        b.baseUrl = config.urlParts[0];
        b.path = config.urlParts[1];
        b.post = request.methodInfo.post;
        b.connectTimeout = config.connectTimeout;
        b.readTimeout = config.readTimeout;
        b.writeTimeout = config.writeTimeout;
        Map<String, String> headers = b.options.headers;
        Map<String, String> queries = b.options.queries;
        request.service.fillConfig(config.urlParts[1], headers, queries);
        config.mergeParams(config.headerParams, headers);
        config.mergeParams(config.queryParams, queries);
        config.mergeParams(config.bodyParams, b.options.fields);
        Annotation[][] anns = request.methodInfo.getParameterAnnotations();
        for (int i = 0; i < request.args.length; i++) {
            Object arg = request.args[i];
            String name = paramName(anns, i);
            // @ParamName arguments are put after the service and config values, so they replace a
            // query of the same name.
            if (name != null && arg != null) {
                queries.put(name, String.valueOf(arg));
            } else if (arg instanceof Map) {
                // With no header names, Charsets.fill sends every non-null entry of a Map argument
                // to form fields for a POST and to queries otherwise; none goes to headers.
                Charsets.fill(arg, headers, b.post ? b.options.fields : queries, null);
            }
        }
        if (record.requestBody != null) {
            // The encoded body travels as a part named "body", with the codec's MIME type in the
            // file-name slot.
            b.options.data.add(new FormPart("body", serializerFactory.mimeType(config.serializeType), record.requestBody));
        }
        return b.build();
    }

    /** A non-2xx status fails the call; otherwise the body is read in the call's codec. */
    public Object decodeResponse(RpcRequest request, Response response) throws Exception {
        RequestConfig config = configs.get(request.id);
        // Example: a 404 fails with an RpcException carrying 404 and the response message, while a
        // 204 is decoded.
        if (response.code < 200 || response.code >= 300) {
                throw RpcException.withCode(response.code, response.message).build();
            }
            // A missing config or codec falls back to JSON.
            SerializeType type = config == null || config.serializeType == null ? SerializeType.JSON : config.serializeType;
        return serializerFactory.decoder(type, response.body, request.dataType).readFrom(response.body, request.dataType);
    }

    /** Runs the beforeInvoke hooks on the decoded result and hands it to the caller. */
    public void completeCall(CallRecord record, Object result) {
        RpcRequest request = record.request;
        if (request == null) return;
        Callback callback = request.converter;
        try {
            // finish releases the record only after every hook has returned. If a hook throws, the
            // record is still there for failCall to find and release.
            result = finish(record, result);
        } catch (Exception e) {
            RpcException.RpcExceptionBuilder builder = RpcException.fromThrowable(e);
            builder.requestId = request.id;
            builder.source = "invoke";
            failCall(builder.build(), true, callback != null);
            return;
        }
        if (callback != null) callback.onSuccess(result);
    }

    private Object finish(CallRecord record, Object result) {
        RpcRequest request = record.request;
        // The ThreadLocal is an out slot: a hook sets it to replace the result. It is cleared
        // after each use so the next hook starts empty, and a hook cannot replace the result with
        // null.
        ThreadLocal<Object> replaced = new ThreadLocal<>();
        Map<String, String> headers = new java.util.HashMap<>();
        try {
            for (Interceptor interceptor : request.service.getAllInterceptors()) {
                interceptor.beforeInvoke(request.methodInfo.serviceClass, request.methodInfo.method, result,
                        replaced, headers, request.getOperationName());
                if (replaced.get() != null) {
                    result = replaced.get();
                    replaced.remove();
                }
            }
        } finally {
            // endTime is set whether or not a hook throws.
            record.endTime = System.currentTimeMillis();
        }
        release(request.id);
        return result;
    }

    /** Ends a call with an error: the handleError hooks run and the caller's callback gets it on the main looper. */
    public void failCall(final RpcException error, boolean report, boolean notify) {
        CallRecord record = callRecords.get(error.requestId);
        // A missing record means the call was already released, so a second failure or a late
        // timeout is dropped here.
        if (record == null || record.request == null) return;
        final RpcRequest request = record.request;
        // The call is released before posting, so the maps no longer hold it while the hooks and
        // the callback run.
        release(error.requestId);
        receiveHandler.post(() -> {
            runErrorHooks(request, error);
            if (request.converter != null) request.converter.onError(error);
        });
    }

    private void runErrorHooks(RpcRequest request, RpcException error) {
        for (Interceptor interceptor : request.service.getAllInterceptors()) {
            try {
                // Each hook is guarded, so one that throws a RuntimeException does not stop the
                // rest.
                interceptor.handleError(request.methodInfo.serviceClass, request.methodInfo.method, error, request.getOperationName());
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void release(int id) {
        // Removes both entries and lets the record release its resources; a second release of the
        // same id finds nothing.
        CallRecord record = callRecords.remove(id);
        configs.remove(id);
        if (record != null) record.release();
    }
}
