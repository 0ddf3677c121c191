/*
 * Declares updateProfile, which delivers a PB_Xtc$MyPageResp through an RxJava Observable, and
 * calls that open the profile and about pages from an Activity or a Context.
 */
package com.fenrozo.commonbusiness.service.usercenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.welsato.h.xtc.proto.PB_Xtc$MyPageResp;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface IUserCenterService {
	Observable<PB_Xtc$MyPageResp> updateProfile();

	void openProfile(@NotNull Activity context);

	void openAboutPage(@NonNull Context context);
}
