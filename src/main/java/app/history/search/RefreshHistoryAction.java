/*
 * A no-argument function that asks the search history activity's view model to retry, then returns
 * Unit.
 */
package app.history.search;

import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshHistoryAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchHistoryActivity activity;

    @Override
    public Unit invoke() {
        // The retry works through the view model the activity exposes, so this action holds only
        // the activity.
        SearchHistoryActivity.getViewModel(this.activity).retry();
        return Unit.INSTANCE;
    }

    public RefreshHistoryAction(SearchHistoryActivity searchHistoryActivity) {
        super(0);
        this.activity = searchHistoryActivity;
    }
}
