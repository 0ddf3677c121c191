/*
 * Renders the current question's content into the card whenever the observed MetaData changes. For
 * an item that has results, it scrolls to the top, asks the activity to render, and draws the
 * question's LaTeX from the first result's bundler. Correct questions always show their answer and
 * hint. A wrong question needs either a prior unlock or a ticket taken from QuestionDataSource's
 * shared counter; with neither, a tickets-used-up message replaces the answer.
 */
package questioncard.ui;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;
import com.fenrozo.business.questioncard.card.QuestionCardActivity;
import com.fenrozo.business.questioncard.views.LatexRenderViewWrapper;

import common.text.Strings;

import androidx.lifecycle.Observer;

import question.data.MetaData;
import question.data.QuestionDataSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Renders the question, and the answer and hint if the user may see them.
 */
public final class QuestionContentObserver<T> implements Observer<T> {
	public QuestionContentObserver(QuestionCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(T o1) {
		MetaData data = (MetaData) o1;
		Logger.i("PhotoSearch", Strings.newBuilder("setupContent data.rawData.items.size : ").append(data.rawData.items.size()).toString());
		// An item with no results renders nothing, and no ticket is consumed.
		if (data.rawData.items.size() != 0) {
			QuestionDataSource source = QuestionDataSource.INSTANCE;
			boolean isCorrect = data.isCorrect;
			boolean showAnswer = true;
			// a wrong question that is not unlocked yet costs an answer ticket
			if (!isCorrect && !source.isUnlocked(data.searchItemId)) {
				// With tickets left, the id is queued in pendingConsumeIds and the shared counter
				// drops by one; at remaining 1 this question shows its answer, and the next locked
				// wrong question falls into the else branch.
				if ((QuestionDataSource.remainingTimes <= 0) ^ true) {
					long id = data.searchItemId;
					QuestionDataSource.pendingConsumeIds.add(id);
					QuestionDataSource.remainingTimes--;
					Logger.i("QuestionDataSource", "consumeAnAnswerTicket searchItemId:" + id + " tickets remainder: " + QuestionDataSource.remainingTimes);
				} else {
					showAnswer = false;
				}
			}
			((NestedScrollView) this.activity.findCachedView(R.id.card)).scrollTo(0, 0);
			this.activity.renderContent();
			// Only the first result's bundle supplies the question, answer and hint text.
			Pb_SEARCH_SDK.ItemBundler bundle = data.rawData.items.get(0).bundler;
			QuestionCardActivity questionHost = this.activity;
			LatexRenderViewWrapper questionView = (LatexRenderViewWrapper) questionHost.findCachedView(R.id.question);
			Intrinsics.checkExpressionValueIsNotNull(questionView, "question");
			TextView questionDes = (TextView) this.activity.findCachedView(R.id.question_des);
			Intrinsics.checkExpressionValueIsNotNull(questionDes, "question_des");
			String content = bundle.content;
			Intrinsics.checkExpressionValueIsNotNull(content, "bundle.content");
			// The question text is rendered whether or not the answer is shown.
			questionHost.renderLatexItem(questionView, questionDes, content, "question");
			if (showAnswer) {
				QuestionCardActivity answerHost = this.activity;
				LatexRenderViewWrapper answerView = (LatexRenderViewWrapper) answerHost.findCachedView(R.id.answer);
				Intrinsics.checkExpressionValueIsNotNull(answerView, "answer");
				TextView answerDes = (TextView) this.activity.findCachedView(R.id.answer_des);
				Intrinsics.checkExpressionValueIsNotNull(answerDes, "answer_des");
				String answer = bundle.answer;
				Intrinsics.checkExpressionValueIsNotNull(answer, "bundle.answer");
				answerHost.renderLatexItem(answerView, answerDes, answer, "answer");
				QuestionCardActivity hintHost = this.activity;
				LatexRenderViewWrapper hintView = (LatexRenderViewWrapper) hintHost.findCachedView(R.id.hint);
				Intrinsics.checkExpressionValueIsNotNull(hintView, "hint");
				TextView hintDes = (TextView) this.activity.findCachedView(R.id.hint_des);
				Intrinsics.checkExpressionValueIsNotNull(hintDes, "hint_des");
				String hint = bundle.hint;
				Intrinsics.checkExpressionValueIsNotNull(hint, "bundle.hint");
				hintHost.renderLatexItem(hintView, hintDes, hint, "hint");
			} else {
				// 无机会看答案
				QuestionCardActivity noTicketHost = this.activity;
				LatexRenderViewWrapper noTicketView = (LatexRenderViewWrapper) noTicketHost.findCachedView(R.id.no_tickets_hint);
				Intrinsics.checkExpressionValueIsNotNull(noTicketView, "no_tickets_hint");
				TextView noTicketDes = (TextView) this.activity.findCachedView(R.id.no_tickets_hint_des);
				Intrinsics.checkExpressionValueIsNotNull(noTicketDes, "no_tickets_hint_des");
				String noTicketText = this.activity.getString(R.string.question_card_answer_tickets_used_up);
				Intrinsics.checkExpressionValueIsNotNull(noTicketText, "getString(R.string.quest…d_answer_tickets_used_up)");
				// Renders the tickets-used-up string in the no-tickets slot, under its own tag.
				noTicketHost.renderLatexItem(noTicketView, noTicketDes, noTicketText, "no_ticket_for_view");
			}
		}
	}

	public final QuestionCardActivity activity;
}
