/*
 * Shows the user's profile page. onCreate gets or creates a ProfileViewModel from the activity's
 * view model store, sets the page title, observes the model's state, wires the retry button and
 * starts fetching profile info. bindItems fills the history, hint and version rows from the model
 * and app info, and onResume refreshes the history count. Views are looked up through a
 * per-activity cache. Tapping the version text five or more times replaces it with build and
 * device details.
 */
package com.fenrozo.business.usercenter.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.welsato.android.h.parent.watch.R;
import com.fenrozo.common.uistandard.itemview.CommonListItemView;
import com.fenrozo.common.uistandard.itemview.HighLightItemView;
import com.fenrozo.commonbusiness.service.debug.IDebugService;

import app.bounce.ViewBounceKt;
import app.base.BaseApplication;
import app.logging.AppInfo;
import app.lifecycle.PropertiesHelper;
import user.profile.view.ProfileRetryAction;
import user.profile.view.ProfileStateObserver;
import user.profile.view.ProfileViewModel;
import app.base2.BaseActivity;
import app.event.AppInfoHelper;
import sdk.core.EventListener;
import e.q.a.b.event.AccountManager;
import service.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class ProfileActivity extends BaseActivity {
    /**
     * The constructor ignores its marker argument, so null is enough.
     */
    public static final Launcher LAUNCHER = new Launcher(null);
    /**
     * Maps view id to view. It is created lazily on the first lookup.
     */
    public HashMap _$_findViewCache;
    /**
     * This field is set in onCreate. onResume and bindItems read it without a null check, so they
     * depend on onCreate having run first.
     */
    public ProfileViewModel model;
    /**
     * Counts taps on the version text for this instance and is never reset.
     */
    public int versionClickCount;
    public View.OnClickListener versionClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            ProfileActivity profileActivity = ProfileActivity.this;
            profileActivity.versionClickCount++;
            // Taps 1 to 4 change nothing. Tap 5 and each later tap rebuild the version text from
            // buildVersionInfo.
            if (profileActivity.versionClickCount >= 5) {
                TextView versionView = (TextView) profileActivity._$_findCachedViewById(R.id.version);
                versionView.setText(profileActivity.buildVersionInfo());
            }
        }
    };

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        public final void launch(Activity activity) {
            activity.startActivity(new Intent(activity, ProfileActivity.class));
        }
    }

    /**
     * Calls findViewById only when the cache has no view for the id. A null result is also stored,
     * but get then returns null again, so a missing view is searched for on each call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_main;
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.profile.ProfileActivity", "onResume", true);
        super.onResume();
        // The count is read again here, so a change made while the page was in the background
        // appears when it comes back.
        ProfileViewModel profileViewModel = this.model;
        int searchCount = profileViewModel.getSearchCount();
        CommonListItemView commonListItemView = (CommonListItemView) _$_findCachedViewById(R.id.item_history);
        String string = getString(R.string.usercenter_history_count);
        // The format string takes the count as its only argument. Arrays.copyOf just copies the
        // one-element argument array.
        String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(searchCount)}, 1));
        commonListItemView.setSubTitle(format);
        AppInfoHelper.onEvent("watch_mine_view");
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.profile.ProfileActivity", "onResume", false);
    }

    public final void bindItems() {
        CommonListItemView commonListItemView = (CommonListItemView) _$_findCachedViewById(R.id.item_history);
        String string = getString(R.string.usercenter_item_history);
        commonListItemView.setTitle(string);
        ProfileViewModel profileViewModel = this.model;
        int searchCount = profileViewModel.getSearchCount();
        String string2 = getString(R.string.usercenter_history_count);
        String format = String.format(string2, Arrays.copyOf(new Object[]{Integer.valueOf(searchCount)}, 1));
        commonListItemView.setSubTitle(format);
        // Kinds 0 and 1 both open the search history. One is attached to the right button and the
        // other to a bounce click on the whole row.
        commonListItemView.setOnRightButtonClickListener(new ShowHistoryAction(0, this));
        ViewBounceKt.bounceWhenClick(commonListItemView, new ShowHistoryAction(1, this));
        CommonListItemView commonListItemView2 = (CommonListItemView) _$_findCachedViewById(R.id.item_hint);
        String string3 = getString(R.string.usercenter_view_hint);
        commonListItemView2.setTitle(string3);
        ProfileViewModel profileViewModel2 = this.model;
        int searchLimit = profileViewModel2.getSearchLimit();
        String string4 = getString(R.string.usercenter_view_hint_subtitle);
        String format2 = String.format(string4, Arrays.copyOf(new Object[]{Integer.valueOf(searchLimit)}, 1));
        commonListItemView2.setSubTitle(format2);
        // The hint row still animates on click but runs no action.
        ViewBounceKt.bounceWhenClick(commonListItemView2, EmptyAction.INSTANCE);
        TextView textView = (TextView) _$_findCachedViewById(R.id.version);
        String string5 = getString(R.string.usercenter_version);
        // The cast to AppInfo throws ClassCastException if the app context is of another type.
        String format3 = String.format(string5, Arrays.copyOf(new Object[]{((AppInfo) BaseApplication.companion.getInstance().getAppContext()).appVersionName}, 1));
        textView.setText(format3);
        ((TextView) _$_findCachedViewById(R.id.version)).setOnClickListener(this.versionClickListener);
    }

    /**
     * Builds text with one line each for version_info (channel_versionName_updateVersionCode),
     * build_info, device_id, boe and ppe. Each line starts with spaces and a '|' margin. The raw
     * text also starts with a newline and ends with a newline plus spaces, and the loop below
     * strips both.
     */
    public final String buildVersionInfo() {
        EventListener eventListener = BaseApplication.companion.getInstance().getAppContext();
        StringBuilder builder = new StringBuilder("\n        |version_info = ");
        builder.append(((AppInfo) eventListener).channel);
        builder.append('_');
        builder.append(((AppInfo) eventListener).appVersionName);
        builder.append('_');
        builder.append(((AppInfo) eventListener).updateVersionCode);
        builder.append("\n        |build_info = ");
        // A null property value is appended as the text "null".
        builder.append(PropertiesHelper.getInstance(this).getValue("release_build"));
        builder.append("\n        |device_id = ");
        builder.append(AccountManager.getDeviceId());
        builder.append("\n        |boe = ");
        builder.append(ServiceLocator.getService(IDebugService.class).isBoeEnabled());
        builder.append("\n        |ppe = ");
        builder.append(ServiceLocator.getService(IDebugService.class).usePPE());
        builder.append("\n        ");
        String text = builder.toString();

        // trimMargin("|"): blank first and last lines are dropped, leading whitespace and the "|" margin are removed
        List<String> lines = Arrays.asList(text.split("\r\n|\n|\r", -1));
        // For example, the split gives "", then "        |version_info = ...", and so on, with "
        // " last. Entry 0 and the last entry are blank and are skipped.
        int lastIndex = lines.size() - 1;
        Collection<String> trimmedLines = new ArrayList<>();
        for (int index = 0; index < lines.size(); index++) {
            String line = lines.get(index);
            // Only the first and last lines are dropped when blank. Blank lines in between are
            // kept.
            if ((index == 0 || index == lastIndex) && isBlank(line)) {
                continue;
            }
            int marginStart = -1;
            for (int j = 0; j < line.length(); j++) {
                if (!Character.isWhitespace(line.charAt(j))) {
                    marginStart = j;
                    break;
                }
            }
            // A line whose first non-blank character is not '|' is kept whole, leading spaces
            // included. An all-blank line has marginStart -1 and is also kept.
            if (marginStart != -1 && line.startsWith("|", marginStart)) {
                trimmedLines.add(line.substring(marginStart + "|".length()));
            } else {
                trimmedLines.add(line);
            }
        }
        // Lines are joined with "\n" whatever separator they were split on. The text length is an
        // upper bound for the result.
        StringBuilder result = new StringBuilder(text.length());
        boolean first = true;
        for (String trimmedLine : trimmedLines) {
            if (!first) {
                result.append("\n");
            }
            result.append(trimmedLine);
            first = false;
        }
        return result.toString();
    }

    /**
     * Also returns true for an empty string, because the loop body never runs.
     */
    private static boolean isBlank(String line) {
        for (int j = 0; j < line.length(); j++) {
            if (!Character.isWhitespace(line.charAt(j))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.profile.ProfileActivity", "onCreate", true);
        super.onCreate(bundle);
        Application application = getApplication();
        ProfileViewModel.ProfileViewModelFactory factory = new ProfileViewModel.ProfileViewModelFactory(application);
        ViewModelStore store = getViewModelStore();
        String canonicalName = ProfileViewModel.class.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, so no key could be built for
        // them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Looks up the view model in the store under the default key, creating and storing it if missing
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = store.get(key);
        // A ProfileViewModel already held in the store is reused, so the same model lives as long
        // as the store does.
        if (ProfileViewModel.class.isInstance(viewModel)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ViewModelProvider.OnRequeryFactory requeryFactory = (ViewModelProvider.OnRequeryFactory) (Object) factory;
            }
        } else {
            viewModel = factory.create(ProfileViewModel.class);
            // Any other value previously under this key is replaced, and put clears it.
            store.put(key, viewModel);
        }
        ProfileViewModel profileViewModel = (ProfileViewModel) viewModel;
        this.model = profileViewModel;
        HighLightItemView highLightItemView = (HighLightItemView) _$_findCachedViewById(R.id.page_title);
        String string = getString(R.string.usercenter_page_title);
        highLightItemView.setMainTitleText(string);
        ((HighLightItemView) _$_findCachedViewById(R.id.page_title)).setIconForwardVisible(false);
        // The observer receives this activity and follows its lifecycle through observe.
        profileViewModel.getState().observe(this, new ProfileStateObserver<>(this));
        // The retry button is searched for inside the network_error view, not the whole layout.
        View findViewById = _$_findCachedViewById(R.id.network_error).findViewById(R.id.retry);
        ViewBounceKt.bounceWhenClick(findViewById, new ProfileRetryAction(this));
        ProfileViewModel profileViewModel2 = this.model;
        // The fetch starts last, so the state observer and retry button are already in place when
        // results come in.
        profileViewModel2.fetchProfileInfo();
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.profile.ProfileActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.profile.ProfileActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.profile.ProfileActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.fenrozo.business.usercenter.profile.ProfileActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
