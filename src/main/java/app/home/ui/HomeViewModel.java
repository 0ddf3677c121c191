/*
 * Holds the home screen's state and keeps the user's profile up to date. updateProfileIfStale asks
 * the user center service for a profile update only when the stored last-update time is at least a
 * day from the current time. onCleared disposes the held subscription, if one is set.
 * HomeViewModelFactory builds instances on the given application.
 */
package app.home.ui;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.prefs3.AskAnswerPrefs;
import service.locator.ServiceLocator;

import com.fenrozo.commonbusiness.service.usercenter.IUserCenterService;

import io.reactivex.disposables.Disposable;

/**
 * State holder of [HomeFragment].
 */
public final class HomeViewModel extends AndroidViewModel {
    /**
     * onCleared disposes this only when it is non-null.
     */
    public Disposable disposable;
    
    public final void updateProfileIfStale() {
        // The profile is refreshed at most once a day.
        if (Math.abs(AskAnswerPrefs.INSTANCE.getLastProfileUpdateTime() - System.currentTimeMillis()) < 86400000) {
            return;
        }
        // The update is started with subscribe, and its result is not kept in the disposable
        // field.
        ServiceLocator.getService(IUserCenterService.class).updateProfile().subscribe();
    }
    
    @java.lang.Override()
    public void onCleared() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
    
    public HomeViewModel(@org.jetbrains.annotations.NotNull()
    android.app.Application application) {
        super(application);
    }
    
    /**
     * A factory to create instance of [HomeViewModel].
     */
    public static final class HomeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        /**
         * Kept so that each created model receives the same application.
         */
        public final android.app.Application mApplication;
        
        @java.lang.Override()
        public <T extends ViewModel> T create(@org.jetbrains.annotations.NotNull()
        java.lang.Class<T> modelClass) {
            // modelClass is ignored, so asking for any other class still yields a HomeViewModel.
            return (T) new HomeViewModel(mApplication);
        }
        
        public HomeViewModelFactory(@org.jetbrains.annotations.NotNull()
        android.app.Application mApplication) {
            super();
            this.mApplication = mApplication;
        }
    }
}
