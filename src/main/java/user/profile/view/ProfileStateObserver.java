/*
 * Reacts to each LoadState from the profile model by toggling views found through the activity's
 * cached-view lookup. On success it also asks the activity to bind the profile items.
 */
package user.profile.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import app.state.LoadState;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.usercenter.profile.ProfileActivity;

import app.view.ViewExtensions;

/**
 * Shows the profile, the loading indicator or the network error view for the current load state.
 */
public final class ProfileStateObserver<T> implements Observer<T> {

    public final ProfileActivity activity;

    public ProfileStateObserver(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(T obj) {
        // The unchecked cast assumes this observer is only attached to LoadState data; a null
        // state leaves every view as it is.
        LoadState loadState = (LoadState) obj;
        if (loadState != null) {
            View view;
            // LOADING and ERROR_OTHER pick one view to reveal after the switch. SUCCEED returns
            // early. Any other state, such as IDLE, changes nothing.
            switch (loadState) {
                case LOADING: {
                    NestedScrollView profileView = (NestedScrollView) this.activity._$_findCachedViewById(R.id.profile);
                    ViewExtensions.hide(profileView);
                    // Only the profile is hidden here; the network error view keeps whatever
                    // visibility it already had.
                    view = (LinearLayout) this.activity._$_findCachedViewById(R.id.loading);
                    break;
                }
                case SUCCEED: {
                    NestedScrollView profileView = (NestedScrollView) this.activity._$_findCachedViewById(R.id.profile);
                    ViewExtensions.show(profileView);
                    LinearLayout loadingView = (LinearLayout) this.activity._$_findCachedViewById(R.id.loading);
                    ViewExtensions.hide(loadingView);
                    // Runs on every SUCCEED, so a second successful fetch binds the items again.
                    this.activity.bindItems();
                    return;
                }
                case ERROR_OTHER: {
                    NestedScrollView profileView = (NestedScrollView) this.activity._$_findCachedViewById(R.id.profile);
                    ViewExtensions.hide(profileView);
                    LinearLayout loadingView = (LinearLayout) this.activity._$_findCachedViewById(R.id.loading);
                    ViewExtensions.hide(loadingView);
                    view = this.activity._$_findCachedViewById(R.id.network_error);
                    break;
                }
                default:
                    return;
            }
            // Shared tail: reveals the loading layout for LOADING, or the network error view for
            // ERROR_OTHER.
            ViewExtensions.show(view);
        }
    }
}
