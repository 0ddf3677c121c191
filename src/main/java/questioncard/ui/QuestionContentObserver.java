package questioncard.ui;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;
import com.fenrozo.business.questioncard.card.QuestionCardActivity;
import com.fenrozo.business.questioncard.views.LatexRenderViewWrapper;

import common.text.Strings;

import o.o.s_2;

import question.data.MetaData;
import question.data.QuestionDataSource;

import r.t.c.i;

/**
 * Renders the question, and the answer and hint if the user may see them.
 */
public final class QuestionContentObserver<T> implements s_2<T> {
	public QuestionContentObserver(QuestionCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(T o1) {
		MetaData data = (MetaData) o1;
		Logger.i("PhotoSearch", Strings.newBuilder("setupContent data.rawData.items.size : ").append(data.rawData.items.size()).toString());
		// An empty result renders nothing and takes no ticket, so the previous content stays on
		// screen.
		if (data.rawData.items.size() != 0) {
			QuestionDataSource source = QuestionDataSource.INSTANCE;
			boolean isCorrect = data.isCorrect;
			boolean showAnswer = true;
			// a wrong question that is not unlocked yet costs an answer ticket
			if (!isCorrect && !source.isUnlocked(data.searchItemId)) {
				// Passes while at least one ticket remains. With one left, this takes it to zero,
				// and the next locked question gets the used-up text instead of the answer.
				if ((QuestionDataSource.remainingTimes <= 0) ^ true) {
					long id = data.searchItemId;
					// The id is queued before the counter drops, so the log shows the count after
					// this ticket.
					QuestionDataSource.pendingConsumeIds.add(id);
					QuestionDataSource.remainingTimes--;
					Logger.i("QuestionDataSource", "consumeAnAnswerTicket searchItemId:" + id + " tickets remainder: " + QuestionDataSource.remainingTimes);
				} else {
					showAnswer = false;
				}
			}
			((NestedScrollView) this.activity._$_findCachedViewById(R.id.card)).scrollTo(0, 0);
			this.activity.renderContent();
			// Only the first item is rendered; any further items are ignored.
			Pb_SEARCH_SDK.ItemBundler bundle = data.rawData.items.get(0).bundler;
			QuestionCardActivity questionHost = this.activity;
			LatexRenderViewWrapper questionView = (LatexRenderViewWrapper) questionHost._$_findCachedViewById(R.id.question);
			i.a(questionView, "question");
			TextView questionDes = (TextView) this.activity._$_findCachedViewById(R.id.question_des);
			i.a(questionDes, "question_des");
			String content = bundle.content;
			i.a(content, "bundle.content");
			questionHost.renderLatexItem(questionView, questionDes, content, "question");
			// The hint is shown only together with the answer, and never without a ticket.
			if (showAnswer) {
				QuestionCardActivity answerHost = this.activity;
				LatexRenderViewWrapper answerView = (LatexRenderViewWrapper) answerHost._$_findCachedViewById(R.id.answer);
				i.a(answerView, "answer");
				TextView answerDes = (TextView) this.activity._$_findCachedViewById(R.id.answer_des);
				i.a(answerDes, "answer_des");
				String answer = bundle.answer;
				i.a(answer, "bundle.answer");
				answerHost.renderLatexItem(answerView, answerDes, answer, "answer");
				QuestionCardActivity hintHost = this.activity;
				LatexRenderViewWrapper hintView = (LatexRenderViewWrapper) hintHost._$_findCachedViewById(R.id.hint);
				i.a(hintView, "hint");
				TextView hintDes = (TextView) this.activity._$_findCachedViewById(R.id.hint_des);
				i.a(hintDes, "hint_des");
				String hint = bundle.hint;
				i.a(hint, "bundle.hint");
				hintHost.renderLatexItem(hintView, hintDes, hint, "hint");
			} else {
				// 无机会看答案
				QuestionCardActivity noTicketHost = this.activity;
				LatexRenderViewWrapper noTicketView = (LatexRenderViewWrapper) noTicketHost._$_findCachedViewById(R.id.no_tickets_hint);
				i.a(noTicketView, "no_tickets_hint");
				TextView noTicketDes = (TextView) this.activity._$_findCachedViewById(R.id.no_tickets_hint_des);
				i.a(noTicketDes, "no_tickets_hint_des");
				String noTicketText = this.activity.getString(R.string.question_card_answer_tickets_used_up);
				i.a(noTicketText, "getString(R.string.quest…d_answer_tickets_used_up)");
				noTicketHost.renderLatexItem(noTicketView, noTicketDes, noTicketText, "no_ticket_for_view");
			}
		}
	}

	public final QuestionCardActivity activity;
}
