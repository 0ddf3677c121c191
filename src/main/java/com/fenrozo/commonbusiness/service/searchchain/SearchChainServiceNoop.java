/*
 * Implements ISearchChainService without real work: each Observable method emits a single default
 * item and then completes, getQueryBitmapPath returns an empty string, getSearchBitmap returns
 * null, and init and clearUploadAuth do nothing.
 */
package com.fenrozo.commonbusiness.service.searchchain;

import android.graphics.Bitmap;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public final class SearchChainServiceNoop implements ISearchChainService {
	@Override
	public void init() {

	}

	@NotNull
	@Override
	public Observable<String> saveImage(@NotNull Bitmap bitmap) {
		// Observable.just emits this one string and then completes, so subscribers get a value and
		// a completion, not an empty stream.
		Observable<String> empty = Observable.just("");

		return empty;
	}

	@NotNull
	@Override
	public Observable<Pb_SEARCH_SDK.PageSearchResp> startQuery(@NotNull Bitmap bitmap) {
		// Each call wraps a newly constructed response object, so subscribers never share one
		// instance across calls.
		Observable<Pb_SEARCH_SDK.PageSearchResp> empty = Observable.just(new Pb_SEARCH_SDK.PageSearchResp());

		return empty;
	}

	@NotNull
	@Override
	public String getQueryBitmapPath() {
		return "";
	}

	@Override
	public Bitmap getSearchBitmap() {
		// Unlike the other getters here, this one has no NotNull annotation and returns null, so
		// callers must check the bitmap before using it.
		return null;
	}

	@Override
	public void clearUploadAuth() {
	}
}
