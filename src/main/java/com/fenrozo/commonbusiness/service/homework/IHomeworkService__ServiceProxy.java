package com.fenrozo.commonbusiness.service.homework;

import com.bytedance.news.common.service.manager.IServiceProxy;

/**
 * Found by ServiceLocator for IHomeworkService: creates the implementation in this build.
 */
public final class IHomeworkService__ServiceProxy implements IServiceProxy<IHomeworkService> {
    @Override
    public IHomeworkService newInstance() {
        return new HomeworkServiceNoop();
    }
}
