/*
 * Implements IXtcService with fixed answers: isBackCameraOpen is false, getOpenId is an empty
 * string, and every void method does nothing.
 */
package com.fenrozo.commonbusiness.service.xtc;

import org.jetbrains.annotations.NotNull;

public final class XtcServiceNoop implements IXtcService {
	@Override
	public void init() {

	}

	@Override
	public boolean isBackCameraOpen() {
		return false;
	}

	@NotNull
	@Override
	public String getOpenId() {
		return "";
	}

	@Override
	public void clearOpenId() {

	}

	@Override
	public void refreshToken() {

	}

	@Override
	public void onEnterHome() {

	}
}
