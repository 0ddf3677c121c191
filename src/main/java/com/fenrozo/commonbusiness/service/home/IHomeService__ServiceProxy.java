package com.fenrozo.commonbusiness.service.home;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.fenrozo.business.HomeServiceImpl;

/**
 * Found by ServiceLocator for IHomeService: creates the implementation in this build.
 */
public final class IHomeService__ServiceProxy implements IServiceProxy<IHomeService> {
    @Override
    public IHomeService newInstance() {
        return new HomeServiceImpl();
    }
}
