package com.fenrozo.commonbusiness.service.usercenter;

import com.bytedance.news.common.service.manager.IServiceProxy;

/**
 * Found by ServiceLocator for IUserCenterService: creates the implementation in this build.
 */
public final class IUserCenterService__ServiceProxy implements IServiceProxy<IUserCenterService> {
    @Override
    public IUserCenterService newInstance() {
        return new com.fenrozo.business.usercenter.UserServiceImpl();
    }
}
