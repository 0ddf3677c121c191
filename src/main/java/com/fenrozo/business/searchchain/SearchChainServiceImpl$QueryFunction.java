/*
 * Second step of the search chain: uploads the saved image file at the given path through the
 * shared UploadClient in UploadGlobals, creating it on first use, and returns the upload's result
 * stream for flatMap.
 */
package com.fenrozo.business.searchchain;

import app.upload.client.UploadClient;
import app.upload.client.UploadGlobals;

import io.reactivex.functions.Function;

public final class SearchChainServiceImpl$QueryFunction<T, R> implements Function {
    public static final SearchChainServiceImpl$QueryFunction INSTANCE = new SearchChainServiceImpl$QueryFunction<>();

    @Override
    public Object apply(Object o) {
        String path = (String) o;
        if (UploadGlobals.uploadClient == null) {
            UploadGlobals.uploadClient = new UploadClient();
        }
        UploadClient uploadClient = UploadGlobals.uploadClient;
        if (uploadClient == null) {
            throw new NullPointerException();
        }
        return uploadClient.upload(path, null);
    }
}
