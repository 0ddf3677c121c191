/*
 * Shows the about screen from its fixed layout and sends a view event on every resume. The
 * onCreate, onStart and onResume overrides place the superclass call between start and end trace
 * calls, which are keyed by class and method name.
 */
package com.fenrozo.business.usercenter.about;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.welsato.android.h.parent.watch.R;

import app.base2.BaseActivity;
import app.event.AppInfoHelper;

public final class AboutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.usercenter_about_activity;
    }

    @Override
    public void onResume() {
        // The flag is true when the traced method starts and false when it ends. The lifecycle
        // work happens between those two calls.
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.about.AboutActivity", "onResume", true);
        super.onResume();
        // This runs on every resume, not only the first display, so coming back from another
        // screen logs the event again.
        AppInfoHelper.onEvent("watch_aboutme_view");
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.about.AboutActivity", "onResume", false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.about.AboutActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.about.AboutActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.about.AboutActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.about.AboutActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.about.AboutActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
