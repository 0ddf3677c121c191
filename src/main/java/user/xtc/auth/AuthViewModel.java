/*
 * Exchanges an authorization code for an open id through the Xtc token API and publishes progress
 * as LoadState for the auth screen. fetchOpenId makes the request on the IO scheduler and delivers
 * results on the main thread, so every state update can use setValue. A reply with a non-zero base
 * error code counts as ERROR_OTHER, just like a transport failure; only code 0 stores openId and
 * sets SUCCEED. onCleared disposes the pending request.
 */
package user.xtc.auth;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.state.LoadState;

import com.bytedance.common.utility.Logger;
import com.google.gson.Gson;
import com.welsato.h.xtc.proto.PB_Xtc$NewTokenReq;
import com.welsato.h.xtc.proto.PB_Xtc$NewTokenResp;
import com.welsato.h.xtc.proto.Pb_Xtc_Service;

import common.text.Strings;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class AuthViewModel extends AndroidViewModel {
    /**
     * Null until a reply with error code 0 arrives; the auth state observer reads it after
     * SUCCEED.
     */
    public String openId;
    public Disposable disposable;
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    public AuthViewModel(Application application) {
        super(application);
    }

    public final void fetchOpenId(final String str) {
        Logger.i("AuthViewModel", "fetchOpenId");
        // Set before the request so observers show the loader at once; onSubscribe sets it again
        // straight after.
        this.state.setValue(LoadState.LOADING);
        PB_Xtc$NewTokenReq tokenReq = new PB_Xtc$NewTokenReq();
        tokenReq.code = str;
        // subscribeOn moves the network call onto an IO thread, and observeOn brings each callback
        // back to the main thread, which setValue needs.
        Pb_Xtc_Service.getApi().requestNewToken(tokenReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PB_Xtc$NewTokenResp>() {

            @Override
            public void onError(Throwable th) {
                Logger.e("AuthViewModel", "fetchProfileInfo", th);
                AuthViewModel.this.getState().setValue(LoadState.ERROR_OTHER);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                Logger.i("AuthViewModel", "profile info start fetching");
                AuthViewModel.this.getState().setValue(LoadState.LOADING);
                AuthViewModel.this.disposable = disposable;
            }

            @Override
            public void onNext(PB_Xtc$NewTokenResp resp) {
                // Serialises the whole reply to JSON for a debug log on every response.
                Logger.d("AuthViewModel",
                        Strings.newBuilder("fetchOpenId:\n ").append(new Gson().toJson(resp))
                        .toString());
                MutableLiveData<LoadState> state;
                LoadState loadState;
                // Any non-zero code is treated as failure even though the call itself completed,
                // and openId keeps its previous value.
                if (resp.baseResp.error.code != 0) {
                    Logger.e("AuthViewModel", "fetchOpenId failed");
                    state = AuthViewModel.this.getState();
                    loadState = LoadState.ERROR_OTHER;
                } else {
                    Logger.i("AuthViewModel", "profile info fetch succeed");
                    AuthViewModel authViewModel = AuthViewModel.this;
                    authViewModel.openId = resp.openId;
                    state = authViewModel.getState();
                    loadState = LoadState.SUCCEED;
                }
                // A single setValue serves both branches, so each reply publishes exactly one
                // state.
                state.setValue(loadState);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onCleared() {
        Disposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }
    }

    public final MutableLiveData<LoadState> getState() {
        return this.state;
    }

    public final String getOpenId() {
        return this.openId;
    }

    public static final class AuthViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public final Application application;

        public AuthViewModelFactory(Application application) {
            super();
            this.application = application;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            // create ignores the requested class and always builds an AuthViewModel.
            return (T) new AuthViewModel(this.application);
        }
    }
}
