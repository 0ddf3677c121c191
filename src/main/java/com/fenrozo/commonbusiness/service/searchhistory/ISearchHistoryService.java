/*
 * Declares init and showHistory, which takes the Activity to show history from.
 */
package com.fenrozo.commonbusiness.service.searchhistory;

import android.app.Activity;

public interface ISearchHistoryService {
    void init();
    void showHistory(Activity context);
}
