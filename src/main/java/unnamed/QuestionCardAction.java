package unnamed;

import com.fenrozo.business.questioncard.card.QuestionCardActivity;

import r.n_2;
import r.t.c.j_2;

/**
 * Mode 0 refreshes the question list, mode 1 loads the next page, and any other mode throws.
 */
public final class QuestionCardAction extends j_2 implements r.t.b.a {
    public final int mode;
    public final Object activity;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                QuestionCardActivity.getViewModel((QuestionCardActivity) this.activity).refresh();
                return n_2.a;
            case 1:
                QuestionCardActivity.getViewModel((QuestionCardActivity) this.activity).loadMore();
                return n_2.a;
            default:
                throw null;
        }
    }

    public QuestionCardAction(int mode, Object activity) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }
}
