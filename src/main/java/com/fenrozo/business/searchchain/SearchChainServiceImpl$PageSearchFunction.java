/*
 * Third step of the search chain. It takes an upload result and either fails the stream when the
 * uploaded image has no URI, or sends a page search request for that single image URI. The request
 * carries the open id of the IXtcService as an extra, and the call is subscribed on the io
 * scheduler. startQuery uses it as a flatMap stage after the upload.
 */
package com.fenrozo.business.searchchain;

import android.util.AndroidRuntimeException;

import service.locator.ServiceLocator;
import app.upload.client.UploadResult;

import com.welsato.imagesearch.i.proto.Pb_Imagesearch_Service;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;
import com.fenrozo.commonbusiness.service.xtc.IXtcService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableError;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;

public final class SearchChainServiceImpl$PageSearchFunction<T, R> implements Function {
    public static final SearchChainServiceImpl$PageSearchFunction INSTANCE = new SearchChainServiceImpl$PageSearchFunction<>();

    @Override
    public Object apply(Object o) {
        UploadResult result = (UploadResult) o;
        String mImageUri = result.imageInfo.mImageUri;
        if (mImageUri == null || mImageUri.length() == 0) {
            // The error observable built here is returned; the search does not run.
            AndroidRuntimeException exception = new AndroidRuntimeException("Image upload failed!,image uri is null!");
            // These checks and RxJavaPlugins.onAssembly reproduce what Observable.error does, so
            // any installed assembly hooks still see the error observable.
            ObjectHelper.requireNonNull(exception, "e is null");
            Callable callable = Functions.justCallable(exception);
            ObjectHelper.requireNonNull(callable, "errorSupplier is null");
            return RxJavaPlugins.onAssembly(new ObservableError(callable));
        }
        // The URI goes in as the list's only element.
        List list = CollectionsKt.mutableListOf(new String[]{mImageUri});
        Pb_SEARCH_SDK.PageSearchReq req = new Pb_SEARCH_SDK.PageSearchReq();
        // The business id is fixed, and every request from this function carries the same value.
        req.bizId = 10;
        req.images = list;
        // A new empty map is created before it is filled, so each request holds only the open id
        // entry.
        req.extra = new LinkedHashMap<>();
        Map<String, String> extra = req.extra;
        extra.put("xtc_open_id", ServiceLocator.getService(IXtcService.class).getOpenId());
        // The search call is subscribed on io, so the request does not run on the calling thread.
        return Pb_Imagesearch_Service.pageSearchRxJava(req).subscribeOn(Schedulers.io());
    }
}
