/*
 * Screen that shows a list of search history entries. onCreate has to run first: it creates the
 * view model through a factory and attaches a HistoryAdapter to the content RecyclerView. It then
 * registers observers on seven view model streams. Each observer holds this activity, so its
 * callbacks can reach back through getAdapter and getViewModel. Of the empty, content, loading and
 * network-error panels, mutexShow keeps only one visible. View lookups go through a lazily filled
 * id-to-view cache.
 */
package com.fenrozo.business.history.ui.historylist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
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
import app.view.ViewExtensions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.IndexedConsumer;
import unnamed.SearchHistoryAction;
import unnamed.SearchHistoryItemAction;

public final class SearchHistoryActivity extends BaseActivity {
  public static final Companion Companion = new Companion(null);
  /**
   * Assigned in onCreate before any observer is registered; reading it through getViewModel before
   * that throws.
   */
  public SearchHistoryViewModel model;
  /**
   * Assigned in onCreate and set on the content RecyclerView; getAdapter throws while it is still
   * null.
   */
  public HistoryAdapter adapter;

  /**
   * Logs a click analytics event with the search id turned into text, e.g. 1024 is sent as "1024".
   */
  public final void recordSearchClick(long searchId) {
    app.util.AppInfoHelper.logEvent("watch_search_history_click", new Pair[]{new Pair("search_id", String.valueOf(searchId))});
  }

  /**
   * Shows the given panel and hides each of the other three. A view that is none of the four
   * panels leaves all four hidden. A null view fails the Kotlin null check.
   */
  public final void mutexShow(View view) {
    if (view == null) {
      Intrinsics.checkParameterIsNotNull(view, "$this$mutexShow");
      throw null;
    }

    // Gathers the four mutually exclusive panels from the view cache, so repeated calls skip
    // findViewById.
    List usedViews = ViewBounceKt.viewPair(
            findCachedView(R.id.empty_history),
                    findCachedView(R.id.content_panel));
    ViewBounceKt.appendView(usedViews,(ConstraintLayout)findCachedView(R.id.loading));
    ViewBounceKt.appendView(usedViews,findCachedView(R.id.network_error));
    Iterator iterator = usedViews.iterator();

    while(iterator.hasNext()) {
      View element = (View)iterator.next();
      // Matching uses equals, which for views is identity, so the exact cached instance has to be
      // passed in.
      if (Intrinsics.areEqual(element, view)) {
        ViewExtensions.show(element);
      } else {
        ViewExtensions.hide(element);
      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onCreate",true);
    super.onCreate(savedInstanceState);

    Application app = this.getApplication();
    Intrinsics.checkExpressionValueIsNotNull(app, "application");
    SearchHistoryViewModel.Factory factory = new SearchHistoryViewModel.Factory(app);
    // A ViewModelProvider scoped to this activity hands back the existing model after a
    // configuration change instead of building a new one.
    SearchHistoryViewModel viewModel = new ViewModelProvider(this, factory).get(SearchHistoryViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this, \u2026oryViewModel::class.java)");
    this.model = viewModel;

    HighLightItemView pageTitle = (HighLightItemView) findCachedView(R.id.page_title);
    String str = getString(R.string.history_search_history_title);
    Intrinsics.checkExpressionValueIsNotNull(str, "getString(R.string.history_search_history_title)");
    pageTitle.setMainTitleText(str);
    // Both action objects hold this activity; the adapter takes index 0 as its primary item action
    // and index 1 as its secondary one.
    SearchHistoryItemAction secondaryAction = new SearchHistoryItemAction(1,this);
    SearchHistoryItemAction primaryAction = new SearchHistoryItemAction(0,this);
    this.adapter = new HistoryAdapter(this, primaryAction, secondaryAction);
    RecyclerView contentPanel = (RecyclerView) findCachedView(R.id.content_panel);
    Intrinsics.checkExpressionValueIsNotNull(contentPanel, "content_panel");
    // The adapter is set before the observers below are registered, so callbacks that read it
    // through getAdapter find it assigned.
    contentPanel.setAdapter(this.adapter);
    SearchHistoryViewModel model = this.model;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("model");
      throw null;
    } else{
      model.getPagedHistory().observe(this, new HistoryListObserver(this));
      HistoryAdapter histAdapter = this.adapter;
      if (histAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
      } else {
        histAdapter.retryListener = new RefreshHistoryAction(this);
        ((DeleteConfirmView)findCachedView(R.id.delete_confirm)).setActions(new SearchHistoryAction(0,this),new SearchHistoryAction(1,this));
        // model was assigned above, so this check and the repeated ones below pass; they only
        // guard each field read.
        SearchHistoryViewModel modelx = this.model;
        if (modelx == null) {
          Intrinsics.throwUninitializedPropertyAccessException("model");
          throw null;
        } else{
          // IndexedConsumer indices 0 to 5 tell one shared callback class which stream a value
          // came from: deleted id, loading, load state, deleting, refreshing and search result.
          modelx.getDeletedSearchId().observe(this, new IndexedConsumer(0,this));
          SearchHistoryViewModel modelxx = this.model;
          if (modelxx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
          } else {
            modelxx.getLoading().observe(this, new IndexedConsumer(1,this));
            SearchHistoryViewModel modelxxx = this.model;
            if (modelxxx == null) {
              Intrinsics.throwUninitializedPropertyAccessException("model");
              throw null;
            } else {
              modelxxx.getLoadState().observe(this, new IndexedConsumer(2,this));
              SearchHistoryViewModel modelxxxx = this.model;
              if (modelxxxx == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
              } else {
                modelxxxx.getDeleting().observe(this, new IndexedConsumer(3,this));
                SearchHistoryViewModel modelxxxxx = this.model;
                if (modelxxxxx == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("model");
                  throw null;
                } else {
                  modelxxxxx.getRefreshing().observe(this, new IndexedConsumer(4,this));
                  // The retry button sits inside the network-error panel, so it is looked up from
                  // that panel and not from the activity root.
                  View retryButton = findCachedView(R.id.network_error).findViewById(R.id.retry);
                  Intrinsics.checkExpressionValueIsNotNull(retryButton, "network_error.findViewById<View>(R.id.retry)");
                  // Retry clicks go to action 2 through the bounce click helper.
                  ViewBounceKt.bounceWhenClick(retryButton,new SearchHistoryAction(2,this));
                  SearchHistoryViewModel model7 = this.model;
                  if (model7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                  }

                  model7.getSearchResult().observe(this, new IndexedConsumer(5,this));
                  ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onCreate",false);

                }
              }
            }
          }
        }


      }
    }
  }


  /**
   * Static accessor for callback objects that hold this activity; throws
   * UninitializedPropertyAccessException if called before onCreate sets the adapter.
   */
  public static final HistoryAdapter getAdapter(SearchHistoryActivity activity) {
    HistoryAdapter adapter = activity.adapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    } else {
      return adapter;
    }
  }

  /**
   * Same contract as getAdapter, for the view model field.
   */
  public static final SearchHistoryViewModel getViewModel(SearchHistoryActivity activity) {
    SearchHistoryViewModel model = activity.model;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("model");
      throw null;
    } else {
      return model;
    }
  }

  /**
   * Map from view id to found view, created on first use and never cleared, so entries last as
   * long as the activity.
   */
  public HashMap viewCache;
  /**
   * Returns the cached view for an id and calls findViewById only on a miss. An id that is not in
   * the layout stores null, and because null counts as a miss, that id is searched again on every
   * call.
   */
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
    // Logs a page view event on every resume, so each return to the screen counts again.
    AppInfoHelper.logEvent("watch_search_history_view" );
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onResume",false);

  }

  @Override
  public int getLayoutId() {
    return R.layout.history_main;
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onStart",true);

    super.onStart();

    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onStart",false);

  }

  public static final class Companion {
    /**
     * Starts the screen with an explicit intent that carries no extras; a null activity fails the
     * Kotlin null check.
     */
    public final void start(Activity context) {
      if (context == null) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        throw null;
      } else {
        Intent intent = new Intent(context, SearchHistoryActivity.class);
        context.startActivity(intent);
      }
    }

    /**
     * The marker argument is unused; it only gives this constructor a distinct signature.
     */
    public Companion(DefaultConstructorMarker marker) {
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.fenrozo.business.history.ui.historylist.SearchHistoryActivity", "onWindowFocusChanged",true);

    super.onWindowFocusChanged(hasFocus);
  }
}
