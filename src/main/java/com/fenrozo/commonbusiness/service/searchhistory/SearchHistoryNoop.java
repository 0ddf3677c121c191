/*
 * Implements ISearchHistoryService with empty bodies, so init and showHistory return immediately
 * and ignore their arguments.
 */
package com.fenrozo.commonbusiness.service.searchhistory;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public final class SearchHistoryNoop implements ISearchHistoryService {
    @Override
    public void showHistory(@NotNull Activity context) {
    }

    @Override
    public void init() {

    }
}
