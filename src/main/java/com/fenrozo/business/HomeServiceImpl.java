/*
 * Home service implementation: pre-inflates the home fragment layout into a shared cache ahead of
 * use, and builds a new HomeFragment on every request.
 */
package com.fenrozo.business;

import androidx.fragment.app.Fragment;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.commonbusiness.service.home.IHomeService;

import app.home.ui.HomeFragment;
import ui.inflate.AsyncInflateCache;

public final class HomeServiceImpl implements IHomeService{

    @Override
    public void asyncInflate() {
        AsyncInflateCache.INSTANCE.preInflate(R.layout.home_fragment_home);
    }

    @Override
    public Fragment getHomeFragment() {
        return new HomeFragment();
    }
}
