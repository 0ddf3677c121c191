/*
 * Adapts actions on the search history screen into no-argument callbacks, each forwarding to the
 * activity's view model.
 */
package unnamed;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;
import com.fenrozo.common.uistandard.delete.DeleteConfirmView;

import app.view.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Mode 0 deletes the selected entry (the confirm view's delete button), mode 1 drops the selection
 * (its cancel button), and mode 2 reloads the list (the network error's retry).
 */
public final class SearchHistoryAction extends Lambda implements Function0 {
    public final int mode;
    public final Object host;

    @Override
    public final Object invoke() {
        DeleteConfirmView confirmView;
        switch (this.mode) {
            case 0:
                // The confirm view is hidden first, so it is already gone if deleteItem throws.
                confirmView = (DeleteConfirmView) ((SearchHistoryActivity) this.host).findCachedView(R.id.delete_confirm);
                Intrinsics.checkExpressionValueIsNotNull(confirmView, "delete_confirm");
                ViewExtensions.hide(confirmView);
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).deleteItem();
                return Unit.INSTANCE;
            case 1:
                // Mode 1 differs from mode 0 only in the view model call made after the same hide
                // step.
                confirmView = (DeleteConfirmView) ((SearchHistoryActivity) this.host).findCachedView(R.id.delete_confirm);
                Intrinsics.checkExpressionValueIsNotNull(confirmView, "delete_confirm");
                ViewExtensions.hide(confirmView);
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).clearSelection();
                return Unit.INSTANCE;
            case 2:
                // Retry leaves the confirm view as it is and only asks the view model to refresh.
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).refresh();
                return Unit.INSTANCE;
            default:
                // Modes outside 0 to 2 throw a NullPointerException when invoked.
                throw null;
        }
    }

    public SearchHistoryAction(int mode, Object host) {
        // Arity 0 marks this as a Function0; the host must be a SearchHistoryActivity, or invoke
        // fails with a ClassCastException.
        super(0);
        this.mode = mode;
        this.host = host;
    }
}
