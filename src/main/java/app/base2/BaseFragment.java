/*
 * Base fragment that builds its view from getCustomView, or inflates getLayoutId when that returns
 * null. Once the view exists, it passes the hosting activity's "key_from_source" intent extra to
 * its EventSink. Subscriptions kept in the two disposable collections are disposed in onStop, and
 * onDestroyView empties the view cache. Start, stop and hidden changes are logged together with
 * whether the view is on screen.
 */
package app.base2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.params.EventSink;
import app.params.ParamSource;
import app.prefs.contract.PrefsContract;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment基类
 */
public abstract class BaseFragment
    extends Fragment
    implements ParamSource, PrefsContract, FragmentMarker {
  public HashMap _fgViewCache;
  /**
   * Built with this fragment as its argument; getDispatcher returns it, and onViewCreated sends it
   * the launch source.
   */
  public EventSink dispatcher = new EventSink(this);

  /**
   * Subscriptions added here or to keyedDisposables stay until onStop, which disposes every entry
   * in both collections that is still active and skips null entries.
   */
  public final List<Disposable> disposables = new ArrayList<>();
  public final Map<String, Disposable> keyedDisposables = new LinkedHashMap<>();

  /**
   * getGlobalVisibleRect returns false when no part of the view is visible on screen, so the
   * result is false both when there is no view and when the view is off screen.
   */
  public final boolean isViewVisible() {
    View view = this.getView();
    if (view != null) {
      Rect rect = new Rect();
      return view.getGlobalVisibleRect(rect);
    } else {
      return false;
    }
  }

  /**
   * 获取布局View，为null则自动解析布局xml
   */
  @Nullable
  public View getCustomView() {
    return null;
  }

  /**
   * 返回值为布局xml文件的 resId
   */
  public abstract int getLayoutId();

  @Override
  public View onCreateView(
      @NotNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    View view = this.getCustomView();
    if (view == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself; passing the container still lets the layout root resolve its layout params.
      view = inflater.inflate(this.getLayoutId(), container, false);
    }

    return view;
  }

  public void setNextHandler(@NotNull ParamSource nextHandler) {
  }

  public EventSink getDispatcher() {
    return dispatcher;
  }

  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    // 启动来源交给事件分发器
    Activity activity = getActivity();
    // Each step is null-checked, so a missing activity, intent or extra means no event is sent.
    if (activity != null) {
      Intent intent = activity.getIntent();
      if (intent != null) {
        String firstSource = intent.getStringExtra("key_from_source");
        if (firstSource != null) {
          getDispatcher().onEvent(firstSource);
        }
      }
    }
  }

  public void onLoaded() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger.d("context-BaseFragment", "onStart, this:" + this + " " + this.isViewVisible());
  }

  @Override
  public void onStop() {
    super.onStop();

    // 释放尚未释放的订阅
    for (Disposable disposable : this.disposables) {
      // Disposed entries are not removed from the list; the isDisposed check keeps a later onStop
      // from disposing them again.
      if (disposable != null) {
        Disposable active = disposable.isDisposed() ? null : disposable;
        if (active != null) {
          active.dispose();
        }
      }
    }
    for (Disposable disposable : this.keyedDisposables.values()) {
      if (disposable != null) {
        Disposable active = disposable.isDisposed() ? null : disposable;
        if (active != null) {
          active.dispose();
        }
      }
    }
    Logger.d("context-BaseFragment", "onStop, this:" + this + " " + this.isViewVisible());
  }

  public void clearViewCache() {
    HashMap viewCache = this._fgViewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Logger.d("context-BaseFragment", "onHiddenChanged, hidden:" + hidden + ", this:" + this);
  }
}
