/*
 * Implements IUserCenterService without side effects: updateProfile emits one newly built response
 * and completes, while openProfile and openAboutPage do nothing.
 */
package com.fenrozo.commonbusiness.service.usercenter;

import android.app.Activity;
import android.content.Context;

import com.welsato.h.xtc.proto.PB_Xtc$MyPageResp;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public final class UserCenterServiceNoop implements IUserCenterService {
	@NotNull
	@Override
	public Observable<PB_Xtc$MyPageResp> updateProfile() {
		// A new response object is built on each call, so a subscriber always receives exactly one
		// item instead of an empty stream.
		Observable<PB_Xtc$MyPageResp> empty = Observable.just(new PB_Xtc$MyPageResp());

		return empty;
	}

	@Override
	public void openProfile(@NotNull Activity context) {
	}

	@Override
	public void openAboutPage(@NotNull Context context) {
	}
}
