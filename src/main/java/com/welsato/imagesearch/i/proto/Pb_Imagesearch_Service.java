/*
 * Exposes the image search endpoints as static calls. Each call gets an ImageSearchApi from
 * RpcClient.create and forwards the request to it. ImageSearchApi gives every endpoint two methods
 * on the same POST path: one delivers the response to a Callback, and the other returns an RxJava
 * Observable. All methods use the PB codec. testImpl and uploadAuth both send AuthReq and get
 * AuthResp, but they post to different paths.
 */
package com.welsato.imagesearch.i.proto;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import app.rpc.RpcClient;
import rpc.annotation.Async;
import rpc.annotation.Codec;
import rpc.annotation.Path2;
import rpc.hook.Callback;
import app.rpc.config.SerializeType;

import io.reactivex.Observable;

public final class Pb_Imagesearch_Service {
    /**
     * Returns the interface type only; unlike getApi, it never calls RpcClient.create.
     */
    public static Class<?> getApiClass() {
        return Pb_Imagesearch_Service.ImageSearchApi.class;
    }

    /**
     * Calls RpcClient.create on every invocation and keeps nothing in this class, so each static
     * wrapper below calls it again for every request.
     */
    public static Pb_Imagesearch_Service.ImageSearchApi getApi() {
        return RpcClient.create(Pb_Imagesearch_Service.ImageSearchApi.class);
    }

    /**
     * Forwards straight to the interface, and the result arrives through the callback rather than
     * as a return value.
     */
    public static void testImplAsync(Pb_SEARCH_SDK.AuthReq request, Callback<Pb_SEARCH_SDK.AuthResp> callback) {
        getApi().testImplAsync(request, callback);
    }

    /**
     * Returns the interface's Observable unchanged; this wrapper adds no subscription, scheduling
     * or error handling.
     */
    public static Observable<Pb_SEARCH_SDK.AuthResp> testImplRxJava(Pb_SEARCH_SDK.AuthReq request) {
        return getApi().testImplRxJava(request);
    }

    /**
     * Posts to auth/upload, a different path from testImpl's test_impl even though the request and
     * response types are the same.
     */
    public static void uploadAuthAsync(Pb_SEARCH_SDK.AuthReq request, Callback<Pb_SEARCH_SDK.AuthResp> callback) {
        getApi().uploadAuthAsync(request, callback);
    }

    public static Observable<Pb_SEARCH_SDK.AuthResp> uploadAuthRxJava(Pb_SEARCH_SDK.AuthReq request) {
        return getApi().uploadAuthRxJava(request);
    }

    public static void getDeviceStrategyAsync(Pb_SEARCH_SDK.GetDeviceStrategyReq request, Callback<Pb_SEARCH_SDK.GetDeviceStrategyResp> callback) {
        getApi().getDeviceStrategyAsync(request, callback);
    }

    public static Observable<Pb_SEARCH_SDK.GetDeviceStrategyResp> getDeviceStrategyRxJava(Pb_SEARCH_SDK.GetDeviceStrategyReq request) {
        return getApi().getDeviceStrategyRxJava(request);
    }

    public static void pageSearchAsync(Pb_SEARCH_SDK.PageSearchReq request, Callback<Pb_SEARCH_SDK.PageSearchResp> callback) {
        getApi().pageSearchAsync(request, callback);
    }

    public static Observable<Pb_SEARCH_SDK.PageSearchResp> pageSearchRxJava(Pb_SEARCH_SDK.PageSearchReq request) {
        return getApi().pageSearchRxJava(request);
    }

    /**
     * Posts to item_search and is wired like pageSearch; only the request and response types
     * differ.
     */
    public static void itemSearchAsync(Pb_SEARCH_SDK.ItemSearchReq request, Callback<Pb_SEARCH_SDK.ItemSearchResp> callback) {
        getApi().itemSearchAsync(request, callback);
    }

    public static Observable<Pb_SEARCH_SDK.ItemSearchResp> itemSearchRxJava(Pb_SEARCH_SDK.ItemSearchReq request) {
        return getApi().itemSearchRxJava(request);
    }

    public interface ImageSearchApi {
        /**
         * Interface fields are implicitly public static final, so clazz is a constant holding
         * SerializeType.class and no implementation can change it.
         */
        Class clazz = SerializeType.class;

        /**
         * Each Path2 value is $POST followed by the path. The Callback and Observable variants of
         * an endpoint keep identical paths and annotations, so both reach the same handler.
         */
        @Path2("$POST /h_cloud/image_search/test_impl")
        @Async(true)
        @Codec(SerializeType.PB)
        void testImplAsync(Pb_SEARCH_SDK.AuthReq request, Callback<Pb_SEARCH_SDK.AuthResp> callback);

        @Path2("$POST /h_cloud/image_search/test_impl")
        @Async(true)
        @Codec(SerializeType.PB)
        Observable<Pb_SEARCH_SDK.AuthResp> testImplRxJava(Pb_SEARCH_SDK.AuthReq request);

        @Path2("$POST /h_cloud/image_search/auth/upload")
        @Async(true)
        @Codec(SerializeType.PB)
        void uploadAuthAsync(Pb_SEARCH_SDK.AuthReq request, Callback<Pb_SEARCH_SDK.AuthResp> callback);

        @Path2("$POST /h_cloud/image_search/auth/upload")
        @Async(true)
        @Codec(SerializeType.PB)
        Observable<Pb_SEARCH_SDK.AuthResp> uploadAuthRxJava(Pb_SEARCH_SDK.AuthReq request);

        @Path2("$POST /h_cloud/image_search/device_strategy")
        @Async(true)
        @Codec(SerializeType.PB)
        void getDeviceStrategyAsync(Pb_SEARCH_SDK.GetDeviceStrategyReq request, Callback<Pb_SEARCH_SDK.GetDeviceStrategyResp> callback);

        @Path2("$POST /h_cloud/image_search/device_strategy")
        @Async(true)
        @Codec(SerializeType.PB)
        Observable<Pb_SEARCH_SDK.GetDeviceStrategyResp> getDeviceStrategyRxJava(Pb_SEARCH_SDK.GetDeviceStrategyReq request);

        @Path2("$POST /h_cloud/image_search/page_search")
        @Async(true)
        @Codec(SerializeType.PB)
        void pageSearchAsync(Pb_SEARCH_SDK.PageSearchReq request, Callback<Pb_SEARCH_SDK.PageSearchResp> callback);

        @Path2("$POST /h_cloud/image_search/page_search")
        @Async(true)
        @Codec(SerializeType.PB)
        Observable<Pb_SEARCH_SDK.PageSearchResp> pageSearchRxJava(Pb_SEARCH_SDK.PageSearchReq request);

        @Path2("$POST /h_cloud/image_search/item_search")
        @Async(true)
        @Codec(SerializeType.PB)
        void itemSearchAsync(Pb_SEARCH_SDK.ItemSearchReq request, Callback<Pb_SEARCH_SDK.ItemSearchResp> callback);

        @Path2("$POST /h_cloud/image_search/item_search")
        @Async(true)
        @Codec(SerializeType.PB)
        Observable<Pb_SEARCH_SDK.ItemSearchResp> itemSearchRxJava(Pb_SEARCH_SDK.ItemSearchReq request);
    }
}
