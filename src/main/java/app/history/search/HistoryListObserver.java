package app.history.search;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;

public final class HistoryListObserver<T> implements Observer<T> {
    public final SearchHistoryActivity activity;

    /**
     * Hands each paged list to the adapter's differ: the first list is shown as it is, a later one
     * is diffed against the list shown, and null clears the rows.
     */
    @Override
    public final void onChanged(T t) {
        SearchHistoryActivity.getAdapter(this.activity).submitList((PagedList) t);
    }

    public HistoryListObserver(SearchHistoryActivity searchHistoryActivity) {
        this.activity = searchHistoryActivity;
    }
}
