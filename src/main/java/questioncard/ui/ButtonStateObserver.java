/*
 * Keeps the question card's navigation controls in step with the current position in the view
 * model. onChanged ignores the value it receives and asks the view model for isFirst and isLast
 * each time. From those it sets the enabled state of the next and previous buttons. It then reads
 * each button's enabled state back to choose its icon drawable and its title color.
 */
package questioncard.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.questioncard.card.QuestionCardActivity;
import com.fenrozo.common.uistandard.itemview.HighLightItemView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the title icon and the enabled state of the next/previous buttons when the question changes.
 */
public final class ButtonStateObserver<T> implements Observer<T> {
	public ButtonStateObserver(
			QuestionCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(T it) {
		// The forward arrow on the title is hidden only on the last question.
		HighLightItemView cardTitle = (HighLightItemView) this.activity.findCachedView(R.id.card_title);
		// Stays true unless the view model reports the first question.
		boolean previousEnabled = true;
		cardTitle.setIconForwardVisible(
				QuestionCardActivity.getViewModel(this.activity).isLast() ^ true);
		ConstraintLayout nextButton = (ConstraintLayout) this.activity.findCachedView(R.id.goto_next_question);
		Intrinsics.checkExpressionValueIsNotNull(nextButton, "goto_next_question");
		boolean nextEnabled;
		if (!QuestionCardActivity.getViewModel(this.activity).isLast()) {
			nextEnabled = true;
		} else {
			nextEnabled = false;
		}

		// Next is disabled only on the last question; with a single question both buttons end up
		// disabled.
		nextButton.setEnabled(nextEnabled);
		ConstraintLayout nextButtonForIcon = (ConstraintLayout) this.activity.findCachedView(R.id.goto_next_question);
		Intrinsics.checkExpressionValueIsNotNull(nextButtonForIcon, "goto_next_question");
		int resId;
		// The icon follows the enabled state that was just set, so this must run after setEnabled
		// or it would show the previous question's state.
		if (nextButtonForIcon.isEnabled()) {
			resId = R.drawable.ui_standard_icon_forward;
		} else {
			resId = R.drawable.ui_standard_icon_forward_disable;
		}

		((ImageView) this.activity.findCachedView(R.id.goto_next_question_icon)).setImageResource(resId);
		ConstraintLayout nextButtonForTitle = (ConstraintLayout) this.activity.findCachedView(R.id.goto_next_question);
		Intrinsics.checkExpressionValueIsNotNull(nextButtonForTitle, "goto_next_question");
		// A disabled button also gets the dimmed font color, so the title and the icon always
		// agree with the button.
		if (nextButtonForTitle.isEnabled()) {
			resId = R.color.ui_standard_white;
		} else {
			resId = R.color.ui_standard_default_disable_font_color;
		}

		((TextView) this.activity.findCachedView(R.id.goto_next_question_title)).setTextColor(this.activity.getColor(resId));
		ConstraintLayout previousButton = (ConstraintLayout) this.activity.findCachedView(R.id.goto_last_question);
		Intrinsics.checkExpressionValueIsNotNull(previousButton, "goto_last_question");
		// Previous is disabled when currentIndex is 0.
		if (QuestionCardActivity.getViewModel(this.activity).isFirst()) {
			previousEnabled = false;
		}

		previousButton.setEnabled(previousEnabled);
		ConstraintLayout previousButtonForIcon = (ConstraintLayout) this.activity.findCachedView(R.id.goto_last_question);
		Intrinsics.checkExpressionValueIsNotNull(previousButtonForIcon, "goto_last_question");
		if (previousButtonForIcon.isEnabled()) {
			resId = R.drawable.ui_standard_icon_back;
		} else {
			resId = R.drawable.ui_standard_icon_back_disable;
		}

		((ImageView) this.activity.findCachedView(R.id.goto_last_question_icon)).setImageResource(resId);
		ConstraintLayout previousButtonForTitle = (ConstraintLayout) this.activity.findCachedView(R.id.goto_last_question);
		Intrinsics.checkExpressionValueIsNotNull(previousButtonForTitle, "goto_last_question");
		if (previousButtonForTitle.isEnabled()) {
			resId = R.color.ui_standard_white;
		} else {
			resId = R.color.ui_standard_default_disable_font_color;
		}

		((TextView) this.activity.findCachedView(R.id.goto_last_question_title)).setTextColor(this.activity.getColor(resId));
	}

	/**
	 * Host activity that provides the cached views and the view model.
	 */
	public final QuestionCardActivity activity;
}
