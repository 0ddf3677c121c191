package com.fenrozo.commonbusiness.service.xtc;

import com.bytedance.news.common.service.manager.IServiceProxy;

/**
 * Found by ServiceLocator for IXtcService: creates the implementation in this build.
 */
public final class IXtcService__ServiceProxy implements IServiceProxy<IXtcService> {
    @Override
    public IXtcService newInstance() {
        return new com.fenrozo.business.xtc.IXtcServiceImpl();
    }
}
