/*
 * Observes page search responses and, while the activity is not finishing, passes each one to the
 * IQuestionCardService fetched from ServiceLocator to show as a question.
 */
package photosearch.take;

import search.result.PageSearchRespWrap;

import com.fenrozo.business.homework.activity.PhotoTakeActivity;
import com.fenrozo.commonbusiness.service.questioncard.IQuestionCardService;

import androidx.lifecycle.Observer;

import service.locator.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionCardObserver<T> implements Observer<T> {
    public final PhotoTakeActivity activity;

    public QuestionCardObserver(PhotoTakeActivity photoTakeActivity) {
        this.activity = photoTakeActivity;
    }

    @Override
    public final void onChanged(T t) {
        // The cast throws ClassCastException if the observed value is not a PageSearchRespWrap.
        PageSearchRespWrap pageSearchRespWrap = (PageSearchRespWrap) t;
        // Skipping a finishing activity keeps a question from opening on a screen that is closing.
        if (!this.activity.isFinishing()) {
            IQuestionCardService iQuestionCardService = ServiceLocator.getService(IQuestionCardService.class);
            PhotoTakeActivity photoTakeActivity = this.activity;
            // A null response throws here, before the service is called.
            Intrinsics.checkExpressionValueIsNotNull(pageSearchRespWrap, "it");
            iQuestionCardService.showQuestion(photoTakeActivity, pageSearchRespWrap);
        }
    }
}
