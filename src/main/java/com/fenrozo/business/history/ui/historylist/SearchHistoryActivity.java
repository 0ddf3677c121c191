package com.fenrozo.business.history.ui.historylist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.welsato.android.h.parent.watch.R;
import com.fenrozo.common.uistandard.delete.DeleteConfirmView;
import com.fenrozo.common.uistandard.itemview.HighLightItemView;

import app.analytics.event.helper.AppInfoHelper;
import app.history.search.HistoryAdapter;
import app.history.search.HistoryListObserver;
import app.history.search.RefreshHistoryAction;
import app.history.search.SearchHistoryViewModel;
import app.bounce.ViewBounceKt;
import app.base2.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import o.o.a0;
import o.o.v;
import o.o.x;
import o.o.z;

import r.g;
import r.t.c.f;
import r.t.c.i;

import unnamed.IndexedConsumer;
import unnamed.SearchHistoryAction;
import unnamed.SearchHistoryItemAction;

public final class SearchHistoryActivity extends BaseActivity {
  public static final Companion Companion = new Companion(null);
  public SearchHistoryViewModel model;
  public HistoryAdapter adapter;

  public final void recordSearchClick(long searchId) {
    AppInfoHelper.logEventWithParams("watch_search_history_click", new g[]{new g("search_id", String.valueOf(searchId))});
  }

  public final void mutexShow(View view) {
    if (view == null) {
      i.a("$this$mutexShow");
      throw null;
    }

    List usedViews = ViewBounceKt.viewPair(
            new View[]{findCachedView(R.id.empty_history),
                    findCachedView(R.id.content_panel)});
    ViewBounceKt.appendView(usedViews,(ConstraintLayout)findCachedView(R.id.loading));
    ViewBounceKt.appendView(usedViews,findCachedView(R.id.network_error));
    Iterator iterator = usedViews.iterator();

    while(iterator.hasNext()) {
      View element = (View)iterator.next();
      if (i.a(element ,view)) {
        AppInfoHelper.show(element);
      } else {
        AppInfoHelper.hide(element);
      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onCreate",true);
    super.onCreate(savedInstanceState);

    Application app = this.getApplication();
    i.a(app ,"application");
    SearchHistoryViewModel.Factory factory = new SearchHistoryViewModel.Factory(app);
    // Same lookup as ViewModelProvider(this, factory).get(SearchHistoryViewModel.class)
    a0 store = d();
    String canonicalName = SearchHistoryViewModel.class.getCanonicalName();
    if (canonicalName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
    v viewModel = store.a.get(key);
    if (SearchHistoryViewModel.class.isInstance(viewModel)) {
      if ((Object) factory instanceof z) {
        z requeryFactory = (z) (Object) factory;
      }
    } else {
      viewModel = (Object) factory instanceof x ? ((x) (Object) factory).a(key, SearchHistoryViewModel.class) : factory.a(SearchHistoryViewModel.class);
      v previous = store.a.put(key, viewModel);
      if (previous != null) {
        previous.b();
      }
    }
    i.a(viewModel, "ViewModelProvider(this, \u2026oryViewModel::class.java)");
    this.model = (SearchHistoryViewModel)viewModel;

    HighLightItemView pageTitle = (HighLightItemView) findCachedView(R.id.page_title);
    String str = getString(R.string.history_search_history_title);
    i.a(str, "getString(R.string.history_search_history_title)");
    pageTitle.setMainTitleText(str);
    SearchHistoryItemAction secondaryAction = new SearchHistoryItemAction(1,this);
    SearchHistoryItemAction primaryAction = new SearchHistoryItemAction(0,this);
    this.adapter = new HistoryAdapter(this, primaryAction, secondaryAction);
    RecyclerView contentPanel = (RecyclerView) findCachedView(R.id.content_panel);
    i.a(contentPanel,"content_panel");
    contentPanel.setAdapter(this.adapter);
    SearchHistoryViewModel model = this.model;
    if (model == null) {
      i.b("model");
      throw null;
    } else{
      model.getPagedHistory().a(this, new HistoryListObserver(this));
      HistoryAdapter histAdapter = this.adapter;
      if (histAdapter == null) {
        i.b("adapter");
        throw null;
      } else {
        histAdapter.retryListener = new RefreshHistoryAction(this);
        ((DeleteConfirmView)findCachedView(R.id.delete_confirm)).setActions(new SearchHistoryAction(0,this),new SearchHistoryAction(1,this));
        SearchHistoryViewModel modelx = this.model;
        if (modelx == null) {
          i.b("model");
          throw null;
        } else{
          modelx.getDeletedSearchId().a(this, new IndexedConsumer(0,this));
          SearchHistoryViewModel modelxx = this.model;
          if (modelxx == null) {
            i.b("model");
            throw null;
          } else {
            modelxx.getLoading().a(this, new IndexedConsumer(1,this));
            SearchHistoryViewModel modelxxx = this.model;
            if (modelxxx == null) {
              i.b("model");
              throw null;
            } else {
              modelxxx.getLoadState().a(this, new IndexedConsumer(2,this));
              SearchHistoryViewModel modelxxxx = this.model;
              if (modelxxxx == null) {
                i.b("model");
                throw null;
              } else {
                modelxxxx.getDeleting().a(this, new IndexedConsumer(3,this));
                SearchHistoryViewModel modelxxxxx = this.model;
                if (modelxxxxx == null) {
                  i.b("model");
                  throw null;
                } else {
                  modelxxxxx.getRefreshing().a(this, new IndexedConsumer(4,this));
                  View retryButton = findCachedView(R.id.network_error).findViewById(R.id.retry);
                  i.a(retryButton , "network_error.findViewById<View>(R.id.retry)");
                  ViewBounceKt.bounceWhenClick(retryButton,new SearchHistoryAction(2,this));
                  SearchHistoryViewModel model7 = this.model;
                  if (model7 == null) {
                    i.b("model");
                    throw null;
                  }

                  model7.getSearchResult().a(this, new IndexedConsumer(5,this));
                  ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onCreate",false);

                }
              }
            }
          }
        }


      }
    }
  }


  public static final HistoryAdapter getAdapter(SearchHistoryActivity activity) {
    HistoryAdapter adapter = activity.adapter;
    if (adapter == null) {
      i.b("adapter");
      throw null;
    } else {
      return adapter;
    }
  }

  public static final SearchHistoryViewModel getViewModel(SearchHistoryActivity activity) {
    SearchHistoryViewModel model = activity.model;
    if (model == null) {
      i.b("model");
      throw null;
    } else {
      return model;
    }
  }

  public HashMap viewCache;
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id,view);
    }
    return view;
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onResume",true);

    super.onResume();
    AppInfoHelper.logEvent("watch_search_history_view" );
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onResume",false);

  }

  @Override
  public int layoutId() {
    return R.layout.history_main;
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onStart",true);

    super.onStart();

    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onStart",false);

  }

  public static final class Companion {
    public final void start(Activity context) {
      if (context == null) {
        i.a("context");
        throw null;
      } else {
        Intent intent = new Intent(context, SearchHistoryActivity.class);
        context.startActivity(intent);
      }
    }

    public Companion(f marker) {
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onWindowFocusChanged",true);

    super.onWindowFocusChanged(hasFocus);
  }
}
