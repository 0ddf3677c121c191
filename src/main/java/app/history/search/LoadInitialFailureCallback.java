package app.history.search;

import com.bytedance.common.utility.Logger;

public final class LoadInitialFailureCallback extends r.t.c.j_2 implements r.t.b.a {
    public final SearchHistoryViewModel.SearchHistoryDataSource owner;
    public final o.r.g.c dataSource;
    
    @Override()
    public java.lang.Object invoke() {
        Logger.i("SearchHistory", "loadInitial failed callback!!");
        // Loading is switched off before the error state is raised.
        owner.this$0.getLoadingState().a(java.lang.Boolean.valueOf(false));
        owner.this$0.getErrorState().a(java.lang.Boolean.valueOf(true));
        // The load is still answered, with both keys null, so no further page is requested after a
        // failure.
        dataSource.a(r.q.e_2.e_4, null, null);
        return r.n_2.a;
    }
    
    public LoadInitialFailureCallback(SearchHistoryViewModel.SearchHistoryDataSource owner, o.r.g.c dataSource) {
        super(0);
        this.owner = owner;
        this.dataSource = dataSource;
    }
}
