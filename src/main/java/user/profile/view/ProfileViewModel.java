/*
 * Holds the profile page response and a search counter for the profile screen, and publishes load
 * progress as LoadState values. fetchProfileInfo sets LOADING, then either SUCCEED with pageResp
 * and searchCount filled in, or ERROR_OTHER on failure or when no reply arrives within 5 seconds.
 * The model registers on the default EventBus at construction, so history-deletion events lower
 * the counter. onCleared disposes the pending request and unregisters.
 */
package user.profile.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.prefs3.AskAnswerPrefs;
import app.state.LoadState;

import com.bytedance.common.utility.Logger;
import com.welsato.h.xtc.proto.PB_Xtc$MyPageResp;
import com.fenrozo.commonbusiness.service.usercenter.IUserCenterService;

import service.locator.ServiceLocator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import search.history.event.HistoryDeleteEvent;

public final class ProfileViewModel extends AndroidViewModel {
    public Disposable disposable;
    public PB_Xtc$MyPageResp pageResp;
    /**
     * Set from the server response in onNext and lowered by one for each deletion event, with no
     * lower bound: a count of 1 followed by two deletions gives -1.
     */
    public int searchCount;
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    /**
     * The MAIN thread mode delivers each deletion event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onHistoryItemDelete(HistoryDeleteEvent event) {
        this.searchCount--;
    }

    public ProfileViewModel(Application application) {
        super(application);
        // Pairs with the unregister in onCleared; without that call the bus would keep this model
        // reachable after it is cleared.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCleared() {
        Disposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    public final void fetchProfileInfo() {
        this.state.setValue(LoadState.LOADING);
        // No scheduler is applied, so callbacks run on whatever thread the service emits on. The
        // 5-second timeout sends a TimeoutException to onError, which uses postValue because that
        // is allowed from any thread. onNext and onSubscribe use setValue, which LiveData requires
        // on the main thread.
        ServiceLocator.getService(IUserCenterService.class).updateProfile().timeout(5L, TimeUnit.SECONDS).subscribe(new Observer<PB_Xtc$MyPageResp>() {

            @Override
            public void onError(Throwable th) {
                Logger.e("ProfileViewModel", "fetchProfileInfo", th);
                ProfileViewModel.this.getState().postValue(LoadState.ERROR_OTHER);
            }

            @Override
            public void onNext(PB_Xtc$MyPageResp resp) {
                Logger.i("ProfileViewModel", "profile info fetch succeed");
                ProfileViewModel profileViewModel = ProfileViewModel.this;
                profileViewModel.pageResp = resp;
                // The cast narrows the response's counter to int.
                profileViewModel.searchCount = (int) resp.searchCount;
                profileViewModel.getState().setValue(LoadState.SUCCEED);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                Logger.i("ProfileViewModel", "profile info start fetching");
                // Repeats the LOADING set before subscribing. The disposable is kept so onCleared
                // can cancel the request; a second fetch overwrites it without disposing the
                // first.
                ProfileViewModel.this.getState().setValue(LoadState.LOADING);
                ProfileViewModel.this.disposable = disposable;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final int getSearchCount() {
        return this.searchCount;
    }

    public final MutableLiveData<LoadState> getState() {
        return this.state;
    }

    /**
     * Read from preferences on every call rather than cached, so it reflects the currently stored
     * limit.
     */
    public final int getSearchLimit() {
        return AskAnswerPrefs.INSTANCE.getMaxAnswerViewTimes();
    }

    /**
     * Needed because the model's constructor takes an Application; create ignores the requested
     * class and always returns a ProfileViewModel.
     */
    public static final class ProfileViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public final Application application;

        public ProfileViewModelFactory(Application application) {
            super();
            this.application = application;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            return (T) new ProfileViewModel(this.application);
        }
    }
}
