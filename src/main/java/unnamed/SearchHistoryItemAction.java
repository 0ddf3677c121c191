package unnamed;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;
import com.fenrozo.common.uistandard.delete.DeleteConfirmView;

import app.search.history.model.SearchHistorySnapshot;

import base.ui.view.ext.AppInfoHelper;

import r.n_2;
import r.t.c.j_2;

/**
 * Per-item handler. Mode 0 opens an entry, and mode 1 marks it for deletion and shows the confirm
 * view.
 */
public final class SearchHistoryItemAction extends j_2 implements r.t.b.l {
    public final int mode;
    public final Object host;

    @Override
    public final Object a(Object value) {
        SearchHistorySnapshot it;
        switch (this.mode) {
            case 0:
                it = (SearchHistorySnapshot) value;
                // A null item throws rather than being skipped.
                if (it == null) {
                    r.t.c.i.a("it");
                    throw null;
                }

                // The view model is notified before the click is recorded; both calls use the same
                // searchId.
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).onItemClick(it.searchId);
                ((SearchHistoryActivity) this.host).recordSearchClick(it.searchId);
                return n_2.a;
            case 1:
                it = (SearchHistorySnapshot) value;
                if (it == null) {
                    r.t.c.i.a("it");
                    throw null;
                }

                // The item is selected before the confirm view appears, so its delete action works
                // on this item.
                SearchHistoryActivity.getViewModel((SearchHistoryActivity) this.host).selectForDelete(it);
                DeleteConfirmView confirmView = (DeleteConfirmView) ((SearchHistoryActivity) this.host).findCachedView(R.id.delete_confirm);
                r.t.c.i.a(confirmView, "delete_confirm");
                AppInfoHelper.show(confirmView);
                return n_2.a;
            default:
                throw null;
        }
    }

    public SearchHistoryItemAction(int mode, Object host) {
        super(1);
        this.mode = mode;
        this.host = host;
    }
}
