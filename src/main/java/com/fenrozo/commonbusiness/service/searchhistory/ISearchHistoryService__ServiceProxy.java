package com.fenrozo.commonbusiness.service.searchhistory;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.fenrozo.business.history.SearchHistoryServiceImpl;

/**
 * Found by ServiceLocator for ISearchHistoryService: creates the implementation in this build.
 */
public final class ISearchHistoryService__ServiceProxy implements IServiceProxy<ISearchHistoryService> {
    @Override
    public ISearchHistoryService newInstance() {
        return new SearchHistoryServiceImpl();
    }
}
