package com.fenrozo.commonbusiness.service.homework;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.fenrozo.business.homework.HomeworkServiceImpl;

/**
 * Found by ServiceLocator for IHomeworkService: creates the implementation in this build.
 */
public final class IHomeworkService__ServiceProxy implements IServiceProxy<IHomeworkService> {
    @Override
    public IHomeworkService newInstance() {
        return new HomeworkServiceImpl();
    }
}
