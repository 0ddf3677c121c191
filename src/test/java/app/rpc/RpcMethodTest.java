/*
 * Checks how RpcMethod reads a service method's annotations, how RequestConfig.mergeFrom combines
 * them with the chain's RpcConfig, and how Request.Builder turns the merged URL parts and options
 * into the final URL. chain() builds a fresh InterceptorChain on every call, with a base URL, one
 * common header and one common query, so tests share no config. The tests fill a Request.Builder
 * by hand from urlParts[0] as the base and urlParts[1] as the path, then set placeholder values in
 * its queries before build. The static request-id generator is swapped only inside a try/finally
 * that restores it.
 */
package app.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.ApiService;
import app.http.Request;
import app.rpc.config.SerializeType;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rpc.annotation.Async;
import rpc.annotation.Codec;
import rpc.annotation.ParamName;
import rpc.annotation.Path2;
import rpc.hook.Callback;
import rpc.util.Counter;

/** Annotated service methods read into request metadata, merged config and the final URL. */
@RunWith(RobolectricTestRunner.class)
public class RpcMethodTest {
    interface PbApi {
        @Path2("$POST /h_cloud/{kind}/search")
        @Codec(SerializeType.PB)
        @rpc.annotation.Request(serialize = SerializeType.JSON)
        @Async(false)
        void search(@ParamName("kind") String kind, Object body, Callback<String> callback);
    }

    private static InterceptorChain chain() {
        RpcConfig.RpcConfigBuilder b = new RpcConfig.RpcConfigBuilder();
        b.baseUrl = "http://127.0.0.1:8080/";
        b.headers.put("X-App", "1");
        b.queries.put("aid", "7");
        return new InterceptorChain(new RpcContext(RuntimeEnvironment.getApplication(), new RpcConfig(b, null)));
    }

    @Test
    public void apiServiceGetFillsItsUrlFromTheQuery() throws Exception {
        InterceptorChain chain = chain();
        // pendingObjects keyed by the "{url}" placeholder supplies app=1, which fillConfig copies
        // into the queries next to the common aid=7.
        chain.context.pendingObjects.put("{url}", Collections.singletonMap("app", "1"));
        Method get = ApiService.class.getMethod("get", String.class, Object.class, Class.class);
        // Arguments are the path, a null body and String.class as the data type; the last two
        // constructor arguments are left null.
        RpcRequest request = new RpcRequest(chain, new RpcMethod(ApiService.class, get),
                new Object[]{"service/settings/v3/", null, String.class}, null, null);
        RequestConfig config = new RequestConfig(null).mergeFrom(request);

        assertFalse(request.methodInfo.post);
        // urlParts[1] is get's path template, the bare placeholder "{url}".
        assertEquals("{url}", config.urlParts[1]);
        assertEquals(SerializeType.JSON, config.serializeType);
        assertTrue(config.useCommonParams);
        assertEquals(String.class, request.dataType);

        Request.Builder builder = new Request.Builder(request.id);
        builder.baseUrl = config.urlParts[0];
        builder.path = config.urlParts[1];
        Map<String, String> queries = builder.options.queries;
        // fillConfig returns true here and writes the common header, the common query and the
        // pending {url} map into the builder's options.
        assertTrue(chain.fillConfig(config.urlParts[1], builder.options.headers, queries));
        // A relative value resolves against the base URL; build consumes the "url" entry, which is
        // why the sorted map below no longer holds it.
        queries.put("url", "service/settings/v3/");
        assertEquals("http://127.0.0.1:8080/service/settings/v3/", builder.build().url);
        // A TreeMap sorts the keys, so the string form is stable whatever order the queries were
        // added in.
        assertEquals("{aid=7, app=1}", new java.util.TreeMap<>(queries).toString());
        assertEquals("1", builder.options.headers.get("X-App"));

        // An absolute value replaces the base URL entirely.
        queries.put("url", "https://setting.apphost.example/service/settings/v3/");
        assertEquals("https://setting.apphost.example/service/settings/v3/", builder.build().url);
    }

    @Test
    public void codecAndAsyncAnnotationsWinAndTheCallbackGivesTheDataType() throws Exception {
        InterceptorChain chain = chain();
        // X-Trace goes onto the default runner's header params; mergeParams still reaches it below
        // even though this method turns common params off.
        chain.defaultRunner.putParam(chain.defaultRunner.headerParams, "X-Trace", "t1");
        Method search = PbApi.class.getDeclaredMethod("search", String.class, Object.class, Callback.class);
        RpcMethod method = new RpcMethod(PbApi.class, search);
        // Only two arguments are passed because the callback slot is left out; callbackType is
        // what supplies the data type String.
        RpcRequest request = new RpcRequest(chain, method, new Object[]{"page", null}, null, method.callbackType);
        RequestConfig config = new RequestConfig(null).mergeFrom(request);

        assertEquals(2, method.callbackIndex);
        assertEquals(String.class, request.dataType);
        assertTrue(method.post);
        assertEquals("/h_cloud/{kind}/search", config.urlParts[1]);
        assertEquals(SerializeType.PB, config.serializeType);
        // useCommonParams is false for PbApi, while ApiService.get above reads true.
        assertFalse(config.useCommonParams);
        assertEquals("t1", config.mergeParams(config.headerParams, new HashMap<>()).get("X-Trace"));

        Request.Builder builder = new Request.Builder(request.id);
        builder.baseUrl = config.urlParts[0];
        builder.path = config.urlParts[1];
        // The {kind} placeholder is filled from the queries; build consumes it, which is why the
        // queries are empty afterwards.
        builder.options.queries.put("kind", "image_search");
        assertEquals("http://127.0.0.1:8080/h_cloud/image_search/search", builder.build().url);
        assertTrue(builder.options.queries.isEmpty());
    }

    @Test(expected = RuntimeException.class)
    public void methodWithoutPathFails() throws Exception {
        // Object.toString has no @Path2, so reading its annotations must throw.
        new RpcMethod(Object.class, Object.class.getMethod("toString")).getAnnotations();
    }

    @Test
    public void requestIdsStartAgainAfterTheMark() throws Exception {
        // The generator is static and shared, so it is saved here and restored in finally to keep
        // other tests' ids intact.
        Counter saved = RpcRequest.idGenerator;
        // Counter(1, 2) starts at 1 with the mark at 2, so every id handed out must be 1 or 2, for
        // example 1, 2 and then 1 again.
        RpcRequest.idGenerator = new Counter(1, 2);
        try {
            Method get = ApiService.class.getMethod("get", String.class, Object.class, Class.class);
            RpcMethod method = new RpcMethod(ApiService.class, get);
            Object[] args = {"u", null, String.class};
            // the app's own requests (registration, settings) may take ids in between: every id
            // handed out stays within initial..mark
            for (int i = 0; i < 3; i++) {
                int id = new RpcRequest(chain(), method, args, null, null).id;
                assertTrue(String.valueOf(id), id == 1 || id == 2);
            }
        } finally {
            RpcRequest.idGenerator = saved;
        }
    }
}
