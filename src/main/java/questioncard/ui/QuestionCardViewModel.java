/*
 * Tracks which question the card shows as a single index into the data source's combined list, and
 * publishes the item at that index through metaDataLiveData. The index arithmetic treats the wrong
 * questions as coming first, followed by the correct ones. Navigation shows a toast when the move
 * crosses the boundary between the two groups. The nested Factory builds instances with the
 * Application.
 */
package questioncard.ui;

import android.app.Application;
import android.widget.Toast;

import com.welsato.android.h.parent.watch.R;

import app.base.BaseApplication;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import question.data.MetaData;
import question.data.QuestionDataSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the index of the current question; wrong questions come before correct ones.
 */
public final class QuestionCardViewModel extends AndroidViewModel {
	public final QuestionDataSource dataSource;
	public final MutableLiveData<MetaData> metaDataLiveData;
	/**
	 * Index into dataSource.getAllItems(): wrong questions occupy 0 to wrongCount-1, and correct
	 * questions follow from there.
	 */
	public int currentIndex;

	public final MutableLiveData<MetaData> getMetaDataLiveData() {
		return this.metaDataLiveData;
	}

	public final int getCurrentIndex() {
		return this.currentIndex;
	}

	public final int getCorrectIndex() {
		// With 3 wrong questions and currentIndex 5, the correct index is 2.
		return this.currentIndex - this.getWrongCount();
	}

	public final int getCorrectCount() {
		return this.dataSource.getItems(true).size();
	}

	public final int getWrongIndex() {
		return this.currentIndex;
	}

	public final int getWrongCount() {
		return this.dataSource.getItems(false).size();
	}

	public final boolean isFirst() {
		return this.currentIndex == 0;
	}

	public final boolean isLast() {
		return this.dataSource.getAllItems().size() - 1 == this.currentIndex;
	}

	public final void gotoPreviousQuestion() {
		if (!this.isFirst()) {
			// The toast check runs before the decrement, so it sees the index being left; with 3
			// wrong questions, moving back from 3 to 2 shows the message for returning to the
			// wrong questions.
			this.showTransitToast(false);
			--this.currentIndex;
			this.metaDataLiveData.setValue(this.dataSource.getItemAt(this.currentIndex));
		}
	}

	public final void showTransitToast(boolean isGotoNextQuestion) {
		Throwable error;
		if (isGotoNextQuestion) {
			// Forward toast only when leaving the last wrong question, for example index 2 with 3
			// wrong questions, because the next one is the first correct question.
			if (this.currentIndex != this.dataSource.getItems(false).size() - 1) {
				return;
			}
			Integer messageResId = R.string.question_card_transit_to_correct;
			BaseApplication context = BaseApplication.companion.getInstance();

			// Any exception from building or showing the toast is caught and dropped, so
			// navigation continues either way.
			try {
				if (messageResId != null) {
					Toast.makeText(context, messageResId.intValue(), 0).show();
				}

				return;
			} catch (Throwable throwable) {
				error = throwable;
			}
		} else {
			if (this.currentIndex != this.dataSource.getItems(false).size()) {
				return;
			}
			Integer messageResId = R.string.question_card_transit_to_wrong;
			BaseApplication context = BaseApplication.companion.getInstance();

			try {
				if (messageResId != null) {
					Toast.makeText(context, messageResId.intValue(), 0).show();
				}

				return;
			} catch (Throwable throwable) {
				error = throwable;
			}
		}

	}

	public final void gotoNextQuestion() {
		if (!this.isLast()) {
			this.showTransitToast(true);
			++this.currentIndex;
			this.metaDataLiveData.setValue(this.dataSource.getItemAt(this.currentIndex));
		}
	}

	/**
	 * Sets the index directly and publishes that item; unlike the step methods, it shows no
	 * transit toast.
	 */
	public final void selectQuestion(int index) {
		this.currentIndex = index;
		this.metaDataLiveData.setValue(this.dataSource.getItemAt(this.currentIndex));
	}

	public QuestionCardViewModel(Application application) {
		super(application);
		this.dataSource = QuestionDataSource.INSTANCE;
		this.metaDataLiveData = new MutableLiveData<>();
	}

	public static final class Factory implements ViewModelProvider.Factory {
		@Override
		@NonNull
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			if (modelClass == null) {
				Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
				throw null;
			} else {
				// modelClass is not inspected, so this factory always returns a
				// QuestionCardViewModel.
				return (T) (new QuestionCardViewModel(this.application));
			}
		}

		public final Application application;

		public Factory(Application mApplication) {
			super();
			if (mApplication == null) {
				Intrinsics.checkParameterIsNotNull(mApplication, "mApplication");
				throw null;
			} else {
				this.application = mApplication;
			}
		}
	}
}
