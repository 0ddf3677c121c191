/*
 * Implements the user center service with three entry points. updateProfile builds an empty page
 * request, runs the call on the IO scheduler, records the result through UpdateProfileMapper and
 * delivers it on the Android main thread. The other two methods start the profile and about
 * screens.
 */
package com.fenrozo.business.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welsato.h.xtc.proto.PB_Xtc$MyPageReq;
import com.welsato.h.xtc.proto.PB_Xtc$MyPageResp;
import com.welsato.h.xtc.proto.Pb_Xtc_Service;
import com.fenrozo.business.usercenter.about.AboutActivity;
import com.fenrozo.business.usercenter.profile.ProfileActivity;
import com.fenrozo.commonbusiness.service.usercenter.IUserCenterService;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class UserServiceImpl implements IUserCenterService {
    @Override // com.fenrozo.commonbusiness.service.usercenter.IUserCenterService
    public Observable<PB_Xtc$MyPageResp> updateProfile() {
        PB_Xtc$MyPageReq req = new PB_Xtc$MyPageReq();
        // subscribeOn moves the request and the mapper's preference writes and Gson logging off
        // the main thread. observeOn only moves delivery, so subscribers can touch views. The
        // mapper casts each item to PB_Xtc$MyPageResp.
        Observable observable = Pb_Xtc_Service.getApi().myPage(req).subscribeOn(Schedulers.io()).map(UpdateProfileMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    @Override // com.fenrozo.commonbusiness.service.usercenter.IUserCenterService
    public void openProfile(Activity activity) {
        // The launcher starts ProfileActivity with a plain intent that carries no extras.
        ProfileActivity.LAUNCHER.launch(activity);
    }

    @Override // com.fenrozo.commonbusiness.service.usercenter.IUserCenterService
    public void openAboutPage(Context context) {
        // The intent carries no flags, so a Context that is not an Activity would start it without
        // a task flag.
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
