/*
 * Zero-argument callback that asks the activity's profile view model to fetch the profile again.
 * The model sets LOADING itself, so each call restarts the whole load cycle.
 */
package user.profile.view;

import com.fenrozo.business.usercenter.profile.ProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileRetryAction extends Lambda<Unit> implements Function0<Unit> {

    public final ProfileActivity activity;

    public ProfileRetryAction(ProfileActivity profileActivity) {
        super(0);
        this.activity = profileActivity;
    }

    @Override
    public Unit invoke() {
        ProfileViewModel profileViewModel = this.activity.model;
        profileViewModel.fetchProfileInfo();
        return Unit.INSTANCE;
    }
}
