/*
 * A click callback that opens the search history for the given ProfileActivity, through the
 * ISearchHistoryService found by ServiceLocator. Kinds 0 and 1 take the same path. Any other kind
 * throws a NullPointerException from throw null.
 */
package com.fenrozo.business.usercenter.profile;

import com.fenrozo.commonbusiness.service.searchhistory.ISearchHistoryService;

import service.locator.ServiceLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowHistoryAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    /**
     * Stored as Object and cast to ProfileActivity in invoke, so any other type causes a
     * ClassCastException there.
     */
    public final Object activity;

    public ShowHistoryAction(int i, Object obj) {
        super(0);
        this.kind = i;
        this.activity = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        switch (this.kind) {
            case 0:
                ServiceLocator.getService(ISearchHistoryService.class).showHistory((ProfileActivity) this.activity);
                return Unit.INSTANCE;
            case 1:
                ServiceLocator.getService(ISearchHistoryService.class).showHistory((ProfileActivity) this.activity);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
