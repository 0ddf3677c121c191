package photosearch.take;

import search.result.PageSearchRespWrap;

import com.fenrozo.business.homework.activity.PhotoTakeActivity;
import com.fenrozo.commonbusiness.service.questioncard.IQuestionCardService;

import o.o.s_2;

import r.t.c.i;

public final class QuestionCardObserver<T> implements s_2<T> {
    public final PhotoTakeActivity activity;

    public QuestionCardObserver(PhotoTakeActivity photoTakeActivity) {
        this.activity = photoTakeActivity;
    }

    @Override // o.o.s_2
    public final void a(T t) {
        PageSearchRespWrap pageSearchRespWrap = (PageSearchRespWrap) t;
        // While the activity is finishing, the update is dropped, so no card opens on a closing
        // screen.
        if (!this.activity.isFinishing()) {
            // The service is looked up again on every update rather than kept.
            IQuestionCardService iQuestionCardService = e.a.j.a.b.b(IQuestionCardService.class);
            PhotoTakeActivity photoTakeActivity = this.activity;
            i.a((Object) pageSearchRespWrap, "it");
            iQuestionCardService.showQuestion(photoTakeActivity, pageSearchRespWrap);
        }
    }
}
