package com.fenrozo.commonbusiness.service.debug;

import com.bytedance.news.common.service.manager.IServiceProxy;

/**
 * Found by ServiceLocator for IDebugService: creates the implementation in this build.
 */
public final class IDebugService__ServiceProxy implements IServiceProxy<IDebugService> {
    @Override
    public IDebugService newInstance() {
        return new DebugServiceNoop();
    }
}
