/*
 * Search history service that opens the search history screen from the given activity; init does
 * nothing.
 */
package com.fenrozo.business.history;

import android.app.Activity;

import com.fenrozo.business.history.ui.historylist.SearchHistoryActivity;
import com.fenrozo.commonbusiness.service.searchhistory.ISearchHistoryService;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryServiceImpl implements ISearchHistoryService {


    @Override
    public void showHistory(Activity context) {
        // A null activity is rejected by the Kotlin parameter check, which throws before any
        // screen starts.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        SearchHistoryActivity.Companion.start(context);
    }

    @Override
    public void init() {
    }
}
