package app.home.ui;

import app.prefs3.AskAnswerPrefs;
import service.locator.ServiceLocator;

import com.fenrozo.commonbusiness.service.usercenter.IUserCenterService;

/**
 * State holder of [HomeFragment].
 */
public final class HomeViewModel extends o.o.a {
    public q.a.j.b disposable;
    
    public final void updateProfileIfStale() {
        // The profile is refreshed at most once a day.
        if (Math.abs(AskAnswerPrefs.INSTANCE.getProfileUpdateTime() - System.currentTimeMillis()) < 86400000) {
            return;
        }
        ServiceLocator.getService(IUserCenterService.class).updateProfile().a();
    }
    
    @java.lang.Override()
    public void b() {
        // Does nothing when no disposable was stored.
        q.a.j.b disposable = this.disposable;
        if (disposable != null) {
            disposable.d();
        }
    }
    
    public HomeViewModel(@org.jetbrains.annotations.NotNull()
    android.app.Application application) {
        super(application);
    }
    
    /**
     * A factory to create instance of [HomeViewModel].
     */
    public static final class HomeViewModelFactory extends o.o.y {
        public final android.app.Application mApplication;
        
        @java.lang.Override()
        public <T extends o.o.v> T a(@org.jetbrains.annotations.NotNull()
        java.lang.Class<T> modelClass) {
            // modelClass is ignored. A HomeViewModel is always built with the stored application.
            return (T) new HomeViewModel(mApplication);
        }
        
        public HomeViewModelFactory(@org.jetbrains.annotations.NotNull()
        android.app.Application mApplication) {
            super();
            this.mApplication = mApplication;
        }
    }
}
