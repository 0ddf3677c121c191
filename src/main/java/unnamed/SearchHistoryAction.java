package unnamed;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;
import com.fenrozo.common.uistandard.delete.DeleteConfirmView;

import base.ui.view.ext.AppInfoHelper;

import r.n_2;
import r.t.c.j_2;

/**
 * Mode 0 clears all history, mode 1 deletes the selected entries, and mode 2 only refreshes the
 * delete state.
 */
public final class SearchHistoryAction extends j_2 implements r.t.b.a {
    public final int mode;
    public final Object host;

    @Override
    public final Object invoke() {
        DeleteConfirmView confirmView;
        switch (this.mode) {
            case 0:
                // The confirm view is hidden before the view model change, and only in modes 0 and
                // 1; mode 2 leaves it as it is.
                confirmView = (DeleteConfirmView) ((SearchHistoryActivity) this.host).findCachedView(R.id.delete_confirm);
                r.t.c.i.a(confirmView, "delete_confirm");
                AppInfoHelper.hide(confirmView);
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).clearHistory();
                return n_2.a;
            case 1:
                confirmView = (DeleteConfirmView) ((SearchHistoryActivity) this.host).findCachedView(R.id.delete_confirm);
                r.t.c.i.a(confirmView, "delete_confirm");
                AppInfoHelper.hide(confirmView);
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).deleteSelected();
                return n_2.a;
            case 2:
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).refreshDeleteState();
                return n_2.a;
            default:
                throw null;
        }
    }

    public SearchHistoryAction(int mode, Object host) {
        super(0);
        this.mode = mode;
        this.host = host;
    }
}
