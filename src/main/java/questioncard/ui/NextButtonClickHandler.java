/*
 * Kotlin one-argument lambda used as a click handler that advances the view model to the next
 * question.
 */
package questioncard.ui;

import com.fenrozo.business.questioncard.card.QuestionCardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler that moves the card to the next question.
 */
public final class NextButtonClickHandler extends Lambda implements Function1 {
	public NextButtonClickHandler(
			QuestionCardActivity activity) {
		super(1);
		this.activity = activity;
	}

	@Override
	public Object invoke(Object o) {
		// The click argument is ignored; gotoNextQuestion does nothing when the card is already on
		// the last question.
		QuestionCardActivity.getViewModel(this.activity).gotoNextQuestion();
		return Unit.INSTANCE;
	}

	public final QuestionCardActivity activity;
}
