/*
 * Routes LiveData updates to a search history screen, choosing the reaction by a kind fixed at
 * construction. Every branch casts the target to the activity. The branches refresh adapter rows
 * after a search id changes, toggle the loading view, keep the load-more footer's rows in step
 * with its state, switch between the empty, content and network error panels, and open a question
 * card for a result. Each branch unboxes or uses its value only after a non-null check, which
 * throws for a null update.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.search.history.model.SearchHistorySnapshot;
import app.history.search.HistoryAdapter;

import com.welsato.android.h.parent.watch.R;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;
import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;
import com.fenrozo.commonbusiness.service.questioncard.IQuestionCardService;

import service.locator.ServiceLocator;
import app.view.ViewExtensions;

import java.util.Iterator;
import java.util.NoSuchElementException;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import kotlin.jvm.internal.Intrinsics;

public final class IndexedConsumer<T> implements Observer<T> {
    /**
     * Selects the branch in onChanged; values 0 to 5 are handled, and any other value throws a
     * NullPointerException on the first update.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(T it) {
        HistoryAdapter adapter;
        Boolean flag;
        View view;
        switch (this.kind) {
            case 0:
                Long searchIdValue = (Long) it;
                adapter = SearchHistoryActivity.getAdapter((SearchHistoryActivity) this.target);
                // The check runs before the unboxing on the next line, so a null id fails with a
                // named message instead of a bare NullPointerException.
                Intrinsics.checkExpressionValueIsNotNull(searchIdValue, "it");
                long searchId = searchIdValue;
                // The list shown (or its snapshot while a new list is diffed); if none, nothing is
                // refreshed.
                PagedList list = adapter.getCurrentList();

                if (list != null) {
                    Intrinsics.checkExpressionValueIsNotNull(list, "list");
                    // Finds the first entry whose searchId equals the update. If the list holds
                    // none, the loop throws NoSuchElementException, so the id must refer to a
                    // loaded entry.
                    Iterator iterator = list.iterator();
                    SearchHistorySnapshot match;
                    do {
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        match = (SearchHistorySnapshot) iterator.next();
                    } while (match.searchId != searchId);

                    int pos = list.indexOf(match);
                    // Refreshes from the match to the end; for example, a match at position 3 with
                    // 10 items marks rows 3 to 9 as changed.
                    adapter.notifyItemRangeChanged(pos, adapter.getItemCount() - pos);
                }

                return;
            case 1:
                flag = (Boolean) it;
                Intrinsics.checkExpressionValueIsNotNull(flag, "it");
                if (flag) {
                    ConstraintLayout loading = (ConstraintLayout) ((SearchHistoryActivity) this.target).findCachedView(R.id.loading);
                    Intrinsics.checkExpressionValueIsNotNull(loading, "loading");
                    ViewExtensions.show(loading);
                } else {
                    ConstraintLayout loading = (ConstraintLayout) ((SearchHistoryActivity) this.target).findCachedView(R.id.loading);
                    Intrinsics.checkExpressionValueIsNotNull(loading, "loading");
                    ViewExtensions.hide(loading);
                }

                return;
            case 2:
                Integer state = (Integer) it;
                adapter = SearchHistoryActivity.getAdapter((SearchHistoryActivity) this.target);
                Intrinsics.checkExpressionValueIsNotNull(state, "it");
                int newState = state;
                // Both footer flags are read around the state write so the change can be
                // classified: hidden to shown inserts a row, shown to hidden removes one, and
                // shown to shown with a different state redraws the last two rows.
                int currentState = adapter.loadMoreState;
                boolean prevNeedLoadMore = adapter.hasLoadMore();
                adapter.loadMoreState = newState;
                boolean needLoadMore = adapter.hasLoadMore();
                if (prevNeedLoadMore) {
                    if (!needLoadMore) {
                        int count = adapter.getItemCount();
                        // The footer is taken to sit at the count read after the new state is
                        // applied.
                        adapter.notifyItemRangeRemoved(count, 1);
                    } else if (currentState != newState) {
                        adapter.notifyItemRangeChanged(adapter.getItemCount() - 2, 2);
                    }
                } else if (needLoadMore) {
                    int count = adapter.getItemCount();
                    adapter.notifyItemRangeInserted(count, 1);
                }

                return;
            case 3:
                flag = (Boolean) it;
                Intrinsics.checkExpressionValueIsNotNull(flag, "it");
                if (flag) {
                    // mutexShow is given the one panel to display; true selects the empty panel
                    // and false the content panel.
                    view = ((SearchHistoryActivity) this.target).findCachedView(R.id.empty_history);
                    Intrinsics.checkExpressionValueIsNotNull(view, "empty_history");
                    ((SearchHistoryActivity) this.target).mutexShow(view);
                } else {
                    view = ((SearchHistoryActivity) this.target).findCachedView(R.id.content_panel);
                    Intrinsics.checkExpressionValueIsNotNull(view, "content_panel");
                    ((SearchHistoryActivity) this.target).mutexShow(view);
                }

                return;
            case 4:
                flag = (Boolean) it;
                Intrinsics.checkExpressionValueIsNotNull(flag, "it");
                if (flag) {
                    view = ((SearchHistoryActivity) this.target).findCachedView(R.id.network_error);
                    Intrinsics.checkExpressionValueIsNotNull(view, "network_error");
                    ((SearchHistoryActivity) this.target).mutexShow(view);
                } else {
                    // Unlike true, false only hides the error view and does not pick another panel
                    // through mutexShow.
                    view = ((SearchHistoryActivity) this.target).findCachedView(R.id.network_error);
                    Intrinsics.checkExpressionValueIsNotNull(view, "network_error");
                    ViewExtensions.hide(view);
                }

                return;
            case 5:
                Pb_SEARCH_SDK.ImageSearchResult pageResult = (Pb_SEARCH_SDK.ImageSearchResult) it;
                // Skipped while the activity is finishing, so no card is opened from a closing
                // screen.
                if (!((SearchHistoryActivity) this.target).isFinishing()) {
                    IQuestionCardService service = (IQuestionCardService) ServiceLocator.getService(IQuestionCardService.class);
                    SearchHistoryActivity activity = (SearchHistoryActivity) this.target;
                    Intrinsics.checkExpressionValueIsNotNull(pageResult, "pageResult");
                    service.showQuestion(activity, pageResult);
                }

                return;
            default:
                throw null;
        }
    }

    public IndexedConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
