package com.fenrozo.commonbusiness.service.questioncard;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.fenrozo.business.questioncard.QuestionCardServiceImpl;

/**
 * Found by ServiceLocator for IQuestionCardService: creates the implementation in this build.
 */
public final class IQuestionCardService__ServiceProxy implements IServiceProxy<IQuestionCardService> {
    @Override
    public IQuestionCardService newInstance() {
        return new QuestionCardServiceImpl();
    }
}
