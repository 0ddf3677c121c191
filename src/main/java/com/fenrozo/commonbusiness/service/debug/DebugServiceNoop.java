/*
 * Implements IDebugService with fixed answers and no state. Boolean getters return false, except
 * enableNewPreSaleUrlDebug, which returns true. The string getters return null, and
 * getXtcTokenRefreshInternal returns -1. The void methods do nothing, apart from the Kotlin null
 * checks on their parameters, so calls can come in any order without changing any result.
 */
package com.fenrozo.commonbusiness.service.debug;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DebugServiceNoop implements IDebugService {
    @Override
    public boolean usePPE() {
        return false;
    }

    @Override
    public void updateUEToolEnable() {
    }

    @Override
    public long getXtcTokenRefreshInternal() {
        // Callers get -1 here rather than a positive interval.
        return -1;
    }

    @Override
    public boolean h5DebugEnable() {
        return false;
    }

    @Override
    public boolean forceLibraryUpdate() {
        return false;
    }

    @Override
    public String getPPEXtcDebugHeader() {
        // Like getTeaUrl, getPPEXtcOnLineHeader and getWsUrl, this returns null and not an empty
        // string, so callers must handle null.
        return null;
    }

    @Override
    public boolean fileUploadDebugEnable() {
        return false;
    }

    @Override
    public boolean isBoeEnabled() {
        return false;
    }

    @Override
    public boolean isBoeNoUpdateEnable() {
        return false;
    }

    @Override
    public boolean forceUploadFail() {
        return false;
    }

    @Override
    public String getTeaUrl() {
        return null;
    }

    @Override
    public boolean enableTutorConversationDebug() {
        return false;
    }

    @Override
    public String getPPEXtcOnLineHeader() {
        return null;
    }

    @Override
    public boolean isVideoPreloadEnable() {
        return false;
    }

    @Override
    public boolean isAlwaysShowRating() {
        return false;
    }

    @Override
    public boolean isTestHelpCenter() {
        return false;
    }

    @Override
    public void printFormatJson(String content) {
        // Throws if content is null. Otherwise it prints nothing.
        Intrinsics.checkParameterIsNotNull(content, "content");
    }

    @Override
    public boolean isEnableReturnJson() {
        return false;
    }

    @Override
    public void enableBoeAndSetHeader(String header) {
        // Only checks that header is non-null. No Boe state is switched on, so isBoeEnabled still
        // returns false afterwards.
        Intrinsics.checkParameterIsNotNull(header, "header");
    }

    @Override
    public void enableInviteCodeDebug() {
    }

    @Override
    public void startDebugActivity(Activity context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public String getWsUrl() {
        return null;
    }

    @Override
    public boolean isChinaTelecom() {
        return false;
    }

    @Override
    public boolean submitDebugEnable() {
        return false;
    }

    @Override
    public boolean enableNewPreSaleUrlDebug() {
        // The only method in this class that answers true.
        return true;
    }

    @Override
    public boolean isVideoDebugLayerShow() {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public void showFloatWindow(FragmentActivity activity) {
        // Only checks that activity is non-null. No window is shown.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }
}
