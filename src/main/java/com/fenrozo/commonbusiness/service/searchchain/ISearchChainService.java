/*
 * Declares bitmap saving and querying that report their results through RxJava Observables,
 * getters for the query bitmap path and the bitmap, and calls for setup and upload-auth reset.
 */
package com.fenrozo.commonbusiness.service.searchchain;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import io.reactivex.Observable;

public interface ISearchChainService {
	void init();

	Observable<String> saveImage(@NonNull Bitmap bitmap);

	Observable<Pb_SEARCH_SDK.PageSearchResp> startQuery(@NonNull Bitmap bitmap);

	String getQueryBitmapPath();

	Bitmap getSearchBitmap();

	void clearUploadAuth();

}
