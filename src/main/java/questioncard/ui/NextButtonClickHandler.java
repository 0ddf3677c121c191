package questioncard.ui;

import com.fenrozo.business.questioncard.card.QuestionCardActivity;

import r.n_2;
import r.t.b.l;
import r.t.c.j_2;

/**
 * Click handler that moves the card to the next question.
 */
public final class NextButtonClickHandler extends j_2 implements l {
	public NextButtonClickHandler(
			QuestionCardActivity activity) {
		super(1);
		this.activity = activity;
	}

	@Override
	public Object a(Object o) {
		// Does nothing on the last question, because gotoNextQuestion checks isLast first.
		QuestionCardActivity.getViewModel(this.activity).gotoNextQuestion();
		return n_2.a;
	}

	public final QuestionCardActivity activity;
}
