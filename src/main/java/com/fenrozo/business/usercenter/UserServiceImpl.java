package com.fenrozo.business.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welsato.h.xtc.proto.PB_Xtc$MyPageReq;
import com.welsato.h.xtc.proto.PB_Xtc$MyPageResp;
import com.fenrozo.business.usercenter.about.AboutActivity;
import com.fenrozo.business.usercenter.profile.ProfileActivity;
import com.fenrozo.commonbusiness.service.usercenter.IUserCenterService;

import core.platform.tools.helper.AppInfoHelper;

import io.reactivex.Observable;

import q.a.i.a.a;
import q.a.o.b;

/**
 * Bridges the user center service interface to this module's profile request and pages.
 */
public final class UserServiceImpl implements IUserCenterService {
    @Override // com.fenrozo.commonbusiness.service.usercenter.IUserCenterService
    public Observable<PB_Xtc$MyPageResp> updateProfile() {
        PB_Xtc$MyPageReq req = new PB_Xtc$MyPageReq();
        // Each response passes through UpdateProfileMapper, so the prefs are written before a
        // subscriber receives it.
        Observable observable = AppInfoHelper.getApi().myPage(req).b(b.b()).b(UpdateProfileMapper.INSTANCE).a(a.a());
        return observable;
    }

    @Override // com.fenrozo.commonbusiness.service.usercenter.IUserCenterService
    public void openProfile(Activity activity) {
        // Profile needs an Activity to launch from; the about page below takes any Context.
        ProfileActivity.LAUNCHER.launch(activity);
    }

    @Override // com.fenrozo.commonbusiness.service.usercenter.IUserCenterService
    public void openAboutPage(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
