/*
 * Search service that turns a camera bitmap into a page search result. startQuery keeps the bitmap
 * for getSearchBitmap, then chains saveImage, the upload step and the page search step with a
 * 20-second timeout, and delivers the result on the main thread. clearUploadAuth and the upload
 * step share the lazily created UploadClient in UploadGlobals. init registers a DeviceIdSetter
 * listener with DeviceIdHelper.
 */
package com.fenrozo.business.searchchain;

import android.graphics.Bitmap;

import app.cache.CacheDirs;
import app.executor.DeviceIdHelper;
import app.upload.client.DeviceIdSetter;
import app.upload.client.UploadClient;
import app.upload.client.UploadGlobals;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;
import com.fenrozo.commonbusiness.service.searchchain.ISearchChainService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class SearchChainServiceImpl implements ISearchChainService {

    /**
     * Written by startQuery and returned by getSearchBitmap; null until the first query.
     */
    public Bitmap queryBitmap;

    @Override
    public void init() {
        DeviceIdHelper.INSTANCE.addDidListener(new DeviceIdSetter());
    }

    @Override
    public void clearUploadAuth() {
        // Creates the shared client if needed, so the token can be cleared before any upload has
        // run.
        if (UploadGlobals.uploadClient == null) {
            UploadGlobals.uploadClient = new UploadClient();
        }
        UploadClient uploadClient = UploadGlobals.uploadClient;
        if (uploadClient != null) {
            uploadClient.clearToken();
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public String getQueryBitmapPath() {
        // Each call builds a new random name, for example <cache>/temp/<uuid>_query_bitmap, so two
        // calls never return the same path.
        return CacheDirs.INSTANCE.getCacheDirPath() + File.separator + "temp" + File.separator + UUID.randomUUID() + "_query_bitmap";
    }

    @Override
    public Observable<String> saveImage(final Bitmap bitmap) {
        // The save runs on io and the path is delivered on the main thread.
        Observable observable = Observable.just(bitmap)
                .observeOn(Schedulers.io())
                .map(SearchChainServiceImpl$SaveBitmapFunction.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    @Override
    public Observable<Pb_SEARCH_SDK.PageSearchResp> startQuery(final Bitmap bitmap) {
        this.queryBitmap = bitmap;
        Observable observable = Observable.just(this.queryBitmap)
                .observeOn(Schedulers.io())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) {
                        Bitmap bitmap = (Bitmap) o;
                        return SearchChainServiceImpl.this.saveImage(bitmap);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(SearchChainServiceImpl$QueryFunction.INSTANCE)
                .observeOn(Schedulers.io())
                .flatMap(SearchChainServiceImpl$PageSearchFunction.INSTANCE)
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    @Override
    public Bitmap getSearchBitmap() {
        return queryBitmap;
    }
}
