package app.history.search;

import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;

import java.util.List;

import o.r.i;

public final class HistoryListObserver<T> implements o.o.s_2<T> {
    public final SearchHistoryActivity activity;

    @Override
    public final void a(T t) {
        i pagedList = (i) t;
        o.r.a differ = SearchHistoryActivity.getAdapter(this.activity).c_3;
        if (pagedList != null) {
            // Whichever kind of list is submitted first, contiguous or not, fixes the kind. A
            // later list of the other kind throws.
            if (differ.f == null && differ.g == null) {
                differ.e = pagedList.f();
            } else if (pagedList.f() != differ.e) {
                throw new IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous and non-contiguous lists.");
            }
        }
        // Bumped on every call, even for a repeat or null list. The value goes to the background
        // diff task along with the new list.
        int generation = differ.h + 1;
        differ.h = generation;
        i previous = differ.f;
        // Submitting the list already shown changes nothing except the counter.
        if (pagedList != previous) {
            i snapshot = differ.g;
            if (snapshot != null) {
                previous = snapshot;
            }
            if (pagedList != null) {
                // First list ever: shown directly with one insert of its full size, with no diff.
                if (differ.f == null && differ.g == null) {
                    differ.f = pagedList;
                    pagedList.a((List) null, differ.i);
                    differ.a_4.b(0, pagedList.size());
                    differ.a(null, pagedList, null);
                } else {
                    // The shown list is detached and frozen into a snapshot, then the old and new
                    // snapshots are diffed on the executor.
                    i current = differ.f;
                    if (current != null) {
                        current.a(differ.i);
                        differ.g = (i) differ.f.i();
                        differ.f = null;
                    }
                    i oldSnapshot = differ.g;
                    if (oldSnapshot == null || differ.f != null) {
                        throw new IllegalStateException("must be in snapshot state to diff");
                    }
                    i newSnapshot = (i) pagedList.i();
                    differ.b.a.execute(new o.r.b(differ, oldSnapshot, newSnapshot, generation, pagedList, null));
                }
            } else {
                // The count is read before clearing, so the removal covers every row that was
                // shown.
                int removedCount = differ.a();
                i current = differ.f;
                if (current != null) {
                    current.a(differ.i);
                    differ.f = null;
                } else if (differ.g != null) {
                    differ.g = null;
                }
                differ.a_4.a(0, removedCount);
                differ.a(previous, null, null);
            }
        }
    }

    public HistoryListObserver(SearchHistoryActivity searchHistoryActivity) {
        this.activity = searchHistoryActivity;
    }
}
