/*
 * Turns taps on a search history entry into one-argument callbacks on the history activity. Mode 0
 * opens the entry's search detail, and mode 1 selects the entry for deletion and shows the confirm
 * view.
 */
package unnamed;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;
import com.fenrozo.common.uistandard.delete.DeleteConfirmView;

import app.search.history.model.SearchHistorySnapshot;

import app.view.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchHistoryItemAction extends Lambda implements Function1 {
    public final int mode;
    public final Object host;

    @Override
    public final Object invoke(Object value) {
        SearchHistorySnapshot it;
        switch (this.mode) {
            case 0:
                it = (SearchHistorySnapshot) value;
                // A null entry makes the Kotlin parameter check throw, so nothing below runs for
                // it.
                if (it == null) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    throw null;
                }

                // The detail request and the click record both use the entry's searchId, in that
                // order.
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).fetchSearchDetail(it.searchId);
                ((SearchHistoryActivity) this.host).recordSearchClick(it.searchId);
                return Unit.INSTANCE;
            case 1:
                it = (SearchHistorySnapshot) value;
                if (it == null) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    throw null;
                }

                // The selection is stored before the confirm view appears; the confirm view's
                // buttons then call deleteItem or clearSelection through SearchHistoryAction.
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).setSelectedHistory(it);
                DeleteConfirmView confirmView = (DeleteConfirmView) ((SearchHistoryActivity) this.host).findCachedView(R.id.delete_confirm);
                Intrinsics.checkExpressionValueIsNotNull(confirmView, "delete_confirm");
                ViewExtensions.show(confirmView);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public SearchHistoryItemAction(int mode, Object host) {
        // Arity 1 matches Function1; other modes throw when invoked.
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
