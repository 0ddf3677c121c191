package com.fenrozo.commonbusiness.service.boe;

import com.bytedance.news.common.service.manager.IServiceProxy;
import unnamed.BoeConfigServiceImpl;

/**
 * Found by ServiceLocator for IBoeConfigService: creates the implementation in this build.
 */
public final class IBoeConfigService__ServiceProxy implements IServiceProxy<IBoeConfigService> {
    @Override
    public IBoeConfigService newInstance() {
        return new BoeConfigServiceImpl();
    }
}
