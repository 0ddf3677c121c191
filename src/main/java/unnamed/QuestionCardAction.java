/*
 * Adapts question navigation on a question card activity into a no-argument callback that returns
 * Unit.
 */
package unnamed;

import com.fenrozo.business.questioncard.card.QuestionCardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Mode 0 goes to the next question, mode 1 to the previous one, and any other mode throws.
 */
public final class QuestionCardAction extends Lambda implements Function0 {
    public final int mode;
    public final Object activity;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The view model is fetched on each call through the activity's static accessor
                // rather than held here.
                QuestionCardActivity.getViewModel((QuestionCardActivity) this.activity).gotoNextQuestion();
                return Unit.INSTANCE;
            case 1:
                QuestionCardActivity.getViewModel((QuestionCardActivity) this.activity).gotoPreviousQuestion();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public QuestionCardAction(int mode, Object activity) {
        // Arity 0 matches Function0; the mode is only checked when invoke runs.
        super(0);
        this.mode = mode;
        this.activity = activity;
    }
}
