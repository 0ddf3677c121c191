/*
 * Logs the search result item that is currently on the card, each time the observed MetaData
 * changes. The record is made of the item's search id, its 1-based position from the view model,
 * whether it was correct, and its search item id.
 */
package questioncard.ui;

import com.bytedance.common.utility.Logger;
import com.fenrozo.business.questioncard.card.QuestionCardActivity;

import common.text.Strings;

import androidx.lifecycle.Observer;

import question.data.MetaData;

/**
 * Logs the search result item that is currently shown.
 */
public final class SearchRequestObserver<T> implements Observer<T> {
	public SearchRequestObserver(
			QuestionCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(T o1) {
		MetaData data = (MetaData) o1;
		Logger.i("PhotoSearch", Strings.newBuilder("setupContent data.rawData.items.size : ").append(data.rawData.items.size()).toString());
		// Items with no results are not logged.
		if (data.rawData.items.size() != 0) {
			QuestionCardActivity host = this.activity;
			// getCurrentIndex is 0-based, so 1 is added; the first question is logged as position
			// 1.
			host.logSearchResultItem(data.rawData.searchId, QuestionCardActivity.getViewModel(host).getCurrentIndex() + 1, data.isCorrect, data.rawData.searchItemId);
		}
	}

	public final QuestionCardActivity activity;
}
