/*
 * Launch activity that hosts the home fragment. onCreate first finishes duplicate launches.
 * Otherwise it gets the home fragment, reusing a tagged one when present, and adds and shows it
 * synchronously. It may then wait out the rest of a 500 ms window after app launch before
 * refreshing a token through the service locator. On gaining focus while a trace flush is pending,
 * it reports load time and tells the fragment it has loaded. Its layout comes from the async
 * inflate cache when a view is ready.
 */
package com.fenrozo.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;
import com.fenrozo.commonbusiness.service.home.IHomeService;
import com.fenrozo.commonbusiness.service.xtc.IXtcService;

import app.analytics.event.helper.AppInfoHelper;
import app.auth.handler.AuthResponseHandler;
import app.base.BaseApplication;
import ui.inflate.AsyncInflateCache;
import app.base2.BaseActivity;
import app.base2.BaseFragment;
import app.trace.TraceConfig;
import app.trace.Tracer;
import service.locator.ServiceLocator;
import app.params.ParamSource;
import app.params.ParamsBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class MainActivity extends BaseActivity {
  /**
   * Extras of the launch intent, captured only on a start that does not finish early.
   */
  public Bundle extras;
  public Fragment homeFragment;

  /**
   * Reuses the fragment tagged home_fragment unless there is none or forceNew is true; a null
   * forceNew counts as false. A BaseFragment gets this activity as its next parameter handler.
   */
  public final void showHomeFragment(Boolean forceNew) {
    Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("home_fragment");
    if (fragment == null || Intrinsics.areEqual(forceNew, true)) {
      fragment = ServiceLocator.getService(IHomeService.class).getHomeFragment();
    }

    Object parent = (Fragment)(!(fragment instanceof BaseFragment) ? null : fragment);
    if (parent != null) {
      ((BaseFragment)parent).setNextHandler((ParamSource)this);
    }

    this.homeFragment = (Fragment)fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.fenrozo.business.main.MainActivity", "onCreate", true);

    setTheme(R.style.LegendAppTheme);
    super.onCreate(savedInstanceState);
    String message;
    // When an existing task is brought to the front, this new instance finishes at once.
    if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      message = "bring to front and finish";
      Logger.i("MainActivity", message);
      this.finish();
    } else if (!this.isTaskRoot() && this.getIntent().hasCategory("android.intent.category.LAUNCHER") && this.getIntent().getAction() != null && Intrinsics.areEqual(this.getIntent().getAction(), "android.intent.action.MAIN")) {
      message = "!isTaskRoot and finish";
      Logger.i("MainActivity", message);
      this.finish();
    } else {
      this.extras = this.getIntent().getExtras();
      new AuthResponseHandler((BaseActivity)this);
      this.showHomeFragment(false);
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
      Fragment cur = homeFragment;
      if (cur != null) {
        // A fragment restored by the fragment manager is already added, and adding it again would
        // throw, so only a new one is added.
        if (! cur.isAdded()) {
          int transit = 1;
          transaction.add(R.id.fragment_container,cur,"home_fragment");
        }
        transaction.show(cur);
        transaction.setMaxLifecycle(cur, Lifecycle.State.RESUMED);
        transaction.commitAllowingStateLoss();
        FragmentManager manager = this.getSupportFragmentManager();
        // Runs the commit right away so the fragment is attached before the code below continues.
        manager.executePendingTransactions();
        manager.executePendingTransactions();
      }
      System.currentTimeMillis();
      long launchDuration = SystemClock.elapsedRealtime() - BaseApplication.companion.getInstance().getLaunchTime();
      final CountDownLatch latch = new CountDownLatch(1);
      // Pads startup to 500 ms after launch. E.g. 320 ms elapsed gives 180 ms, which is stored in
      // TraceConfig.lastFlushTime and capped at 500. The latch is local and never counted down, so
      // await simply blocks this thread for that long.
      if (launchDuration < 500L) {
          TraceConfig.lastFlushTime = 500L - launchDuration;
          try {
              latch.await(RangesKt.coerceAtMost(TraceConfig.lastFlushTime, 500L), TimeUnit.MILLISECONDS);
          } catch (InterruptedException e) {
              // An interrupt is rethrown unchecked, since onCreate cannot declare it.
              throw MainActivity.<RuntimeException>sneakyThrow(e);
          }
      }
      ServiceLocator.getService(IXtcService.class).refreshToken();
    }


    ActivityAgent.onTrace("com.fenrozo.business.main.MainActivity", "onCreate", false);

  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.fenrozo.business.main.MainActivity", "onResume", true);

    super.onResume();

    ActivityAgent.onTrace("com.fenrozo.business.main.MainActivity", "onResume", false);

  }

  @Override
  public int getLayoutId() {
    return R.layout.main_activity_main;
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.fenrozo.business.main.MainActivity", "onStart", true);

    super.onStart();

    ActivityAgent.onTrace("com.fenrozo.business.main.MainActivity", "onStart", false);

  }

  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    ActivityAgent.onTrace("com.fenrozo.business.main.MainActivity", "onWindowFocusChanged", true);

    // Runs inside a named trace section; super is called on every focus change, whether or not a
    // report is sent.
    Tracer.INSTANCE.traceSection("onWindowFocusChanged", new Function0<Unit>() {
      @Override
      public Unit invoke() {
        // The load_main report is sent only when focus is gained while tracing is enabled and a
        // flush is pending.
        if (hasFocus && TraceConfig.traceEnabled && TraceConfig.pendingFlush) {
          long now = SystemClock.elapsedRealtime();
          long duration = now - BaseApplication.companion.getInstance().getLaunchTime();
          ParamsBuilder builder = ParamsBuilder.create("load_main");
          // type and duration are added only if the builder does not already hold them; duration
          // is milliseconds since launch.
          if (!builder.params.values.containsKey("type")) {
            builder.params.values.put("type", 1);
          }
          if (!builder.params.values.containsKey("duration")) {
            builder.params.values.put("duration", duration);
          }
          MainActivity.this.refreshHomeFragment();
          builder.addParam("page", null);
          AppInfoHelper.report(builder);
        }
        MainActivity.super.onWindowFocusChanged(hasFocus);
        return Unit.INSTANCE;
      }
    });
  }

  @Override
  public void setContentView(int layoutResID) {
    // The layoutResID argument is ignored in favour of getLayoutId. A pre-inflated view is taken
    // if the cache has one; otherwise the layout is inflated now without a parent.
    View view = AsyncInflateCache.INSTANCE.takeInflatedView(this, this.getLayoutId());
    if (view == null) {
      view = LayoutInflater.from(this).inflate(this.getLayoutId(), null, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(this\u2026(layoutId(), null, false)");
    }
    this.getDelegate().setContentView(view);
  }

  /**
   * Only a home fragment that is a BaseFragment is notified; any other fragment, or null, is
   * skipped.
   */
  public void refreshHomeFragment() {
    Fragment fragmentBase = this.homeFragment;
    BaseFragment baseFragment = (BaseFragment)(!(fragmentBase instanceof BaseFragment) ? null : fragmentBase);
    if (baseFragment != null) {
      baseFragment.onLoaded();
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original exception propagates unchanged; the
    // declared return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }

}
