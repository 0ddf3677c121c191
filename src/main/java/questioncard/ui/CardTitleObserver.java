/*
 * Writes a "current / total" count into the card title for whichever group the current question
 * belongs to, either the correct or the wrong questions. The group is chosen from
 * MetaData.isCorrect. Both the format string and the numbers come from the activity's view model.
 */
package questioncard.ui;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.questioncard.card.QuestionCardActivity;
import com.fenrozo.common.uistandard.itemview.HighLightItemView;

import java.util.Arrays;

import androidx.lifecycle.Observer;

import question.data.MetaData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows "current / total" of the correct or wrong questions in the card title.
 */
public final class CardTitleObserver<T> implements Observer<T> {

	public CardTitleObserver(
			QuestionCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(T o1) {
		MetaData data = (MetaData) o1;
		int formatResId = data.isCorrect ? R.string.question_card_card_title_correct_type : R.string.question_card_card_title_wrong_type;
		// Positions are counted inside the group; with 3 wrong questions and currentIndex 4, the
		// correct index is 4-3 = 1.
		int curNo = data.isCorrect ? QuestionCardActivity.getViewModel(this.activity).getCorrectIndex() : QuestionCardActivity.getViewModel(this.activity).getWrongIndex();
		int curTotal = data.isCorrect ? QuestionCardActivity.getViewModel(this.activity).getCorrectCount() : QuestionCardActivity.getViewModel(this.activity).getWrongCount();
		String format = activity.getString(formatResId);
		Intrinsics.checkExpressionValueIsNotNull(format, "getString(formatResId)");
		// The index is 0-based, so 1 is added; in the example above the title shows 2 out of the
		// correct count.
		Object[] formatArgs = new Object[]{curNo + 1, curTotal};
		String title = String.format(format, Arrays.copyOf(formatArgs, 2));
		Intrinsics.checkExpressionValueIsNotNull(title, "java.lang.String.format(format, *args)");
		((HighLightItemView) this.activity.findCachedView(R.id.card_title)).setMainTitleText(title);
	}

	public final QuestionCardActivity activity;
}
