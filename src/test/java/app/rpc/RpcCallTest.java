package app.rpc;

import static testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.upload.client.UploadClient;
import backend.BackendStandIn;
import com.welsato.h.xtc.proto.PB_Xtc$ConsumeTimesReq;
import com.welsato.h.xtc.proto.PB_Xtc$ConsumeTimesResp;
import com.welsato.h.xtc.proto.Pb_Xtc_Service;
import com.welsato.imagesearch.i.proto.Pb_Imagesearch_Service;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rpc.hook.Callback;

/** RPC calls made as the app makes them (the app's start has run InitRpcTask) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RpcCallTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Stopping here keeps one test's server from answering the next test's calls.
        backend.stop();
    }

    @Test
    public void pageSearchWithCallbackReachesTheBackendAndDecodesTheAnswer() throws Exception {
        Pb_SEARCH_SDK.PageSearchReq req = new Pb_SEARCH_SDK.PageSearchReq();
        req.bizId = 10;
        // The image is uploaded first and blockingFirst waits for the upload's first emission;
        // page search takes the uploaded image's URI, not the local stub path.
        req.images = new ArrayList<>(Collections.singletonList(new UploadClient().upload("stubs/camera/question.jpg", null).blockingFirst().imageInfo.mImageUri));
        // A one-slot array lets the anonymous callback store its outcome, since a captured local
        // must be effectively final; the slot gets either the response or the RpcException.
        Object[] result = new Object[1];
        Pb_Imagesearch_Service.pageSearchAsync(req, new Callback<Pb_SEARCH_SDK.PageSearchResp>() {
            public void onSuccess(Pb_SEARCH_SDK.PageSearchResp rsp) {
                result[0] = rsp;
            }

            public void onError(RpcException e) {
                result[0] = e;
            }
        });
        // The callback may be delivered through the main looper, so await idles it until the slot
        // is filled.
        await(() -> result[0] != null);

        // If onError ran, this cast throws ClassCastException and the test fails there.
        Pb_SEARCH_SDK.PageSearchResp rsp = (Pb_SEARCH_SDK.PageSearchResp) result[0];
        assertTrue(rsp.result.searchId > 0);
        // Takes the first page, then its first item group, then that group's first item.
        Pb_SEARCH_SDK.Item item = rsp.result.result.pages.get(0).items.get(0).items.get(0);
        assertNotNull(item.bundler.answer);
        // NoNullInterceptor fills what the server left out
        assertNotNull(rsp.result.extra);
        // picked by path: the device registration may post to the stand-in in between
        BackendStandIn.Received sent = backend.received.stream()
                .filter(r -> r.path.equals("/h_cloud/image_search/page_search")).reduce((a, b) -> b).get();
        assertEquals("POST", sent.method);
    }

    @Test
    public void plainCallFillsTheUrlPlaceholderAndSendsTheMapAsQueries() {
        // A LinkedHashMap keeps insertion order, which is what lets the exact query string
        // app=1&default=1 be asserted below.
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("app", "1");
        params.put("default", "1");
        Object body = RpcClient.create(app.api.ApiService.class)
                .get("https://setting.apphost.example/service/settings/v3/", params, String.class);

        // The body is passed as the assertion message so a failure shows what came back.
        assertTrue(String.valueOf(body), ((String) body).contains("\"message\":\"success\""));
        BackendStandIn.Received sent = backend.received.stream()
                // the app's own settings load (after device registration) may come too: it adds ctx_infos
                .filter(r -> r.path.equals("/service/settings/v3/") && !r.query.contains("ctx_infos")).findFirst().get();
        assertEquals("GET", sent.method);
        assertEquals("app=1&default=1", sent.query);
    }

    @Test
    public void consumingMoreTicketsThanLeftFailsWithTheServerMessage() throws Exception {
        // Each pass consumes one ticket, so left is the count expected afterwards; with
        // INITIAL_TICKETS = 3 the passes expect 2, 1 and 0, and the pass with left = -1 must fail.
        for (int left = BackendStandIn.INITIAL_TICKETS - 1; left >= -1; left--) {
            PB_Xtc$ConsumeTimesReq req = new PB_Xtc$ConsumeTimesReq();
            req.times = 1;
            // test() subscribes at once and records every value and error for the checks below.
            TestObserver<PB_Xtc$ConsumeTimesResp> obs = Pb_Xtc_Service.getApi().consumeTimes(req).test();
            // isTerminated covers both completion and error, so the wait ends in either case.
            await(() -> obs.isTerminated());
            if (left >= 0) {
                obs.assertNoErrors();
                assertEquals(left, obs.values().get(0).remains);
            } else {
                // RpcErrorInterceptor turns the baseResp error (type 1: toast) into a failed call
                obs.assertError(e -> e instanceof RpcException
                        && "consumeTimes error: no answer tickets left".equals(e.getMessage())
                        && ((RpcException) e).code == 3);
            }
        }
    }
}
