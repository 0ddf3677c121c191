package app.history.search;

import com.bytedance.common.utility.Logger;

import java.util.List;

/**
 * Receives the first page of items and the raw next-page key from the initial load.
 */
public final class LoadInitialSuccessCallback extends r.t.c.j_2 implements r.t.b.p_2 {
    public final SearchHistoryViewModel.SearchHistoryDataSource owner;
    public final o.r.g.c dataSource;
    
    @Override()
    public java.lang.Object a(java.lang.Object p1, java.lang.Object p2) {
        List list = (List) p1;
        long longValue = ((java.lang.Number) p2).longValue();
        Logger.i("SearchHistory", "loadInitial success callback!!");
        // -1 means there is no next page.
        java.lang.Long nextKey = longValue != -1L ? java.lang.Long.valueOf(longValue) : null;
        // The previous key is always null, because nothing comes before the first page.
        dataSource.a(list, null, nextKey);
        owner.this$0.getLoadingState().a(java.lang.Boolean.valueOf(false));
        // Empty state depends only on the first page. An empty result shows the empty view, not
        // the error view.
        owner.this$0.getEmptyState().a(java.lang.Boolean.valueOf(list.isEmpty()));
        return r.n_2.a;
    }
    
    public LoadInitialSuccessCallback(SearchHistoryViewModel.SearchHistoryDataSource owner, o.r.g.c dataSource) {
        super(2);
        this.owner = owner;
        this.dataSource = dataSource;
    }
}
