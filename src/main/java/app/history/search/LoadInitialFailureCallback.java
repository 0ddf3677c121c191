/*
 * Handles a failed first load of the search history pages. It posts false to the view model's
 * loading flag and true to its refreshing flag. It then completes the paging callback with an
 * empty list, so the list shows no rows.
 */
package app.history.search;

import androidx.paging.PageKeyedDataSource;

import app.search.history.model.SearchHistorySnapshot;

import com.bytedance.common.utility.Logger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadInitialFailureCallback extends Lambda<Unit> implements Function0<Unit> {
    public final SearchHistoryViewModel.SearchHistoryDataSource owner;
    public final PageKeyedDataSource.LoadInitialCallback<Long, SearchHistorySnapshot> dataSource;
    
    @Override()
    public Unit invoke() {
        Logger.i("SearchHistory", "loadInitial failed callback!!");
        owner.getViewModel().getLoading().postValue(java.lang.Boolean.valueOf(false));
        owner.getViewModel().getRefreshing().postValue(java.lang.Boolean.valueOf(true));
        // Null keys on both sides tell the paged source that no page comes before or after. No
        // further page loads follow this empty result.
        dataSource.onResult(CollectionsKt.emptyList(), null, null);
        return Unit.INSTANCE;
    }
    
    public LoadInitialFailureCallback(SearchHistoryViewModel.SearchHistoryDataSource owner, PageKeyedDataSource.LoadInitialCallback<Long, SearchHistorySnapshot> dataSource) {
        super(0);
        this.owner = owner;
        this.dataSource = dataSource;
    }
}
