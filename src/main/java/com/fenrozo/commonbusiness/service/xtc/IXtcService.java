/*
 * Declares hooks for setup, a back-camera query, getting and clearing the open id, refreshing the
 * token, and entering home.
 */
package com.fenrozo.commonbusiness.service.xtc;

public interface IXtcService {
	void init();

	boolean isBackCameraOpen();

	String getOpenId();

	void clearOpenId();

	void refreshToken();

	void onEnterHome();
}
