/*
 * Passes a profile page response through an RxJava map step unchanged. On the way it stores the
 * response's allowed view count and the current time in preferences, and logs the response as
 * JSON.
 */
package com.fenrozo.business.usercenter;

import com.bytedance.common.utility.Logger;
import com.google.gson.Gson;
import com.welsato.h.xtc.proto.PB_Xtc$MyPageResp;

import app.prefs3.AskAnswerPrefs;

import io.reactivex.functions.Function;

public final class UpdateProfileMapper<T, R> implements Function<T, R> {
    public static final UpdateProfileMapper INSTANCE = new UpdateProfileMapper<>();

    @Override
    @SuppressWarnings("unchecked")
    public R apply(T o) {
        PB_Xtc$MyPageResp resp = (PB_Xtc$MyPageResp) o;
        AskAnswerPrefs.INSTANCE.setMaxAnswerViewTimes(resp.allowedTimes);
        Logger.i("UserService", "updateProfile resp:\n " + new Gson().toJson(resp));
        AskAnswerPrefs.INSTANCE.setLastProfileUpdateTime(System.currentTimeMillis());
        return (R) resp;
    }
}
