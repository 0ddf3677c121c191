package com.fenrozo.commonbusiness.service.searchchain;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.fenrozo.business.searchchain.SearchChainServiceImpl;

/**
 * Found by ServiceLocator for ISearchChainService: creates the implementation in this build.
 */
public final class ISearchChainService__ServiceProxy implements IServiceProxy<ISearchChainService> {
    @Override
    public ISearchChainService newInstance() {
        return new SearchChainServiceImpl();
    }
}
