/*
 * Declares the debug switches, the header and URL getters, and the debug actions that callers
 * query. DebugServiceNoop answers every one with a fixed value or no action.
 */
package com.fenrozo.commonbusiness.service.debug;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public interface IDebugService {
    void enableBoeAndSetHeader(String header);

    void enableInviteCodeDebug();

    /**
     * The no-op implementation answers true here, unlike its other boolean getters.
     */
    boolean enableNewPreSaleUrlDebug();

    boolean enableTutorConversationDebug();

    boolean fileUploadDebugEnable();

    boolean forceLibraryUpdate();

    boolean forceUploadFail();

    /**
     * The no-op implementation returns null from this and the other String getters.
     */
    String getPPEXtcDebugHeader();

    String getPPEXtcOnLineHeader();

    String getTeaUrl();

    String getWsUrl();

    long getXtcTokenRefreshInternal();

    boolean h5DebugEnable();

    void init();

    boolean isAlwaysShowRating();

    boolean isBoeEnabled();

    boolean isBoeNoUpdateEnable();

    boolean isChinaTelecom();

    boolean isEnableReturnJson();

    boolean isTestHelpCenter();

    boolean isVideoDebugLayerShow();

    boolean isVideoPreloadEnable();

    void printFormatJson(String content);

    void showFloatWindow(FragmentActivity activity);

    void startDebugActivity(Activity context);

    boolean submitDebugEnable();

    void updateUEToolEnable();

    boolean usePPE();
}
