/*
 * Empty IHomeService implementation: asyncInflate does nothing, and getHomeFragment returns a new
 * blank Fragment on every call.
 */
package com.fenrozo.commonbusiness.service.home;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public final class HomeServiceNoop implements IHomeService {
	@Override
	public void asyncInflate() {

	}

	@NotNull
	@Override
	public Fragment getHomeFragment() {
		return new Fragment();
	}
}
