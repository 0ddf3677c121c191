/*
 * Handles a successful first load of the search history pages. It hands the items and the next
 * page key to the paging callback. It then clears the loading flag and posts whether the page came
 * back empty to the view model's deleting flag.
 */
package app.history.search;

import androidx.paging.PageKeyedDataSource;

import app.search.history.model.SearchHistorySnapshot;

import com.bytedance.common.utility.Logger;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LoadInitialSuccessCallback extends Lambda<Unit> implements Function2<List<SearchHistorySnapshot>, Long, Unit> {
    public final SearchHistoryViewModel.SearchHistoryDataSource owner;
    public final PageKeyedDataSource.LoadInitialCallback<Long, SearchHistorySnapshot> dataSource;
    
    @Override()
    public Unit invoke(List<SearchHistorySnapshot> p1, Long p2) {
        List list = (List) p1;
        // The key arrives boxed, and a null key would fail here while unboxing.
        long longValue = ((java.lang.Number) p2).longValue();
        Logger.i("SearchHistory", "loadInitial success callback!!");
        // -1 means there is no next page.
        java.lang.Long nextKey = longValue != -1L ? java.lang.Long.valueOf(longValue) : null;
        // The previous key is always null because the first page has nothing before it.
        dataSource.onResult(list, null, nextKey);
        owner.getViewModel().getLoading().postValue(java.lang.Boolean.valueOf(false));
        // An empty first page posts true, and any non-empty page posts false.
        owner.getViewModel().getDeleting().postValue(java.lang.Boolean.valueOf(list.isEmpty()));
        return Unit.INSTANCE;
    }
    
    public LoadInitialSuccessCallback(SearchHistoryViewModel.SearchHistoryDataSource owner, PageKeyedDataSource.LoadInitialCallback<Long, SearchHistorySnapshot> dataSource) {
        super(2);
        this.owner = owner;
        this.dataSource = dataSource;
    }
}
