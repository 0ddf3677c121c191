/*
 * Opens user center pages from a home fragment as no-argument callbacks: mode 0 opens the about
 * page and mode 1 the profile, each through the IUserCenterService found by ServiceLocator.
 */
package unnamed;

import android.app.Activity;

import app.home.ui.HomeFragment;

import com.fenrozo.commonbusiness.service.usercenter.IUserCenterService;

import service.locator.ServiceLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserCenterAction extends Lambda implements Function0 {
    public final int mode;
    public final Object holder;

    @Override
    public final Object invoke() {
        IUserCenterService service;
        Activity it;
        Activity activity;
        switch (this.mode) {
            case 0:
                // getActivity returns null when the fragment is not attached; in that case nothing
                // opens and Unit is still returned.
                activity = ((HomeFragment) this.holder).getActivity();
                if (activity != null) {
                    it = activity;
                    Intrinsics.areEqual(it, "it");
                    // A finishing activity is skipped, so no page is started from a closing
                    // screen.
                    if (!it.isFinishing()) {
                        service = (IUserCenterService) ServiceLocator.getService(IUserCenterService.class);
                        service.openAboutPage(activity);
                        // Both breaks exit the switch to the single Unit return below, whether or
                        // not the page was opened.
                        break;
                    }
                }
                break;
            case 1:
                activity = ((HomeFragment) this.holder).getActivity();
                if (activity != null) {
                    it = activity;
                    Intrinsics.areEqual(it, "it");
                    if (!it.isFinishing()) {
                        service = (IUserCenterService) ServiceLocator.getService(IUserCenterService.class);
                        service.openProfile(activity);
                        break;
                    }
                }
                break;
            default:
                // Modes other than 0 and 1 throw a NullPointerException when invoked.
                throw null;
        }

        return Unit.INSTANCE;
    }

    public UserCenterAction(int mode, Object holder) {
        super(0);
        this.mode = mode;
        this.holder = holder;
    }
}
