package app.history.search;

import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;

public final class RefreshHistoryAction extends r.t.c.j_2 implements r.t.b.a {
    public final SearchHistoryActivity activity;

    @Override // r.t.b.a
    public Object invoke() {
        // Reruns the history load through the activity's view model. This is the retry path
        // offered after a failure.
        SearchHistoryActivity.getViewModel(this.activity).retry();
        return r.n_2.a;
    }

    public RefreshHistoryAction(SearchHistoryActivity searchHistoryActivity) {
        super(0);
        this.activity = searchHistoryActivity;
    }
}
