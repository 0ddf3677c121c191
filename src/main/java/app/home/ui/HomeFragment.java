/*
 * Drives the home screen. On view creation it gets or creates its HomeViewModel, enlarges the
 * touch areas of the profile and about-us icons, and wires the camera and user-center buttons. A
 * camera tap goes to openCamera, which starts photo search when the permission is granted and
 * otherwise asks for it. The two camera permission callbacks rely on filterDeniedPermissions.
 * findCachedView keeps an id-to-view map that onDestroyView empties.
 */
package app.home.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.fenrozo.commonbusiness.service.homework.IHomeworkService;
import com.fenrozo.commonbusiness.service.xtc.IXtcService;

import app.base.BaseApplication;
import app.base2.AppFlags;
import app.bounce.BounceClickAction;
import app.bounce.BounceTouchListener;
import app.bounce.ViewBounceKt;
import app.event.AppInfoHelper;
import app.lifecycle.PropertiesHelper;
import app.permission.PermissionConfig;
import app.permission.PermissionHandler;
import service.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.collections.CollectionsKt;

import unnamed.UserCenterAction;

/**
 * The home page.
 */
public final class HomeFragment extends app.base2.BaseFragment {
    /**
     * Assigned in onViewCreated; onResume reads it, so it must not run before a view has been
     * created.
     */
    public app.home.ui.HomeViewModel viewModel;
    /**
     * Maps view ids to found views, and only for the current view tree.
     */
    public java.util.HashMap $_$_cachedViews;
    
    @java.lang.Override()
    public int getLayoutId() {
        return com.welsato.android.h.parent.watch.R.layout.home_fragment_home;
    }
    
    @java.lang.Override()
    public void onViewCreated(@org.jetbrains.annotations.NotNull()
    android.view.View view, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HomeViewModel.HomeViewModelFactory factory = new HomeViewModel.HomeViewModelFactory(BaseApplication.companion.getInstance());
        ViewModelStore store = getViewModelStore();
        String canonicalName = HomeViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HomeViewModel> modelClass = HomeViewModel.class;
        // This key follows ViewModelProvider's default key format. A model stored under it is
        // shared with the default provider lookup and survives configuration changes.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = store.get(key);
        // An existing instance of the right type is reused. Any other value, including none, falls
        // through to the factory.
        if (modelClass.isInstance(model)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ViewModelProvider.OnRequeryFactory requeryFactory = (ViewModelProvider.OnRequeryFactory) (Object) factory;
            }
        } else {
            // The factory always builds a HomeViewModel on the application, whatever class it is
            // given.
            model = factory.create(HomeViewModel.class);
            // put clears the model it replaces
            store.put(key, model);
        }
        viewModel = (HomeViewModel) model;
        ImageView profile = (ImageView) findCachedView(com.welsato.android.h.parent.watch.R.id.profile);
        ImageView aboutUs = (ImageView) findCachedView(com.welsato.android.h.parent.watch.R.id.about_us);
        Iterator<View> iterator = ViewBounceKt.viewPair(profile, aboutUs).iterator();
        while (iterator.hasNext()) {
            // The helper pairs the two icons and enlarges each icon's tappable area by 16 without
            // changing its drawn size.
            ViewBounceKt.touchDelegateHelper(iterator.next(), null, 1).expandTouchArea(16.0F);
        }
        BaseApplication context = BaseApplication.companion.getInstance();
        // The debug entry is only enabled on test channels; the channel is read once.
        if (!AppFlags.channelChecked) {
            // The channel comes from the app's properties under this key. Only the values
            // "local_test" and "automation" enable debug.
            Object channel = PropertiesHelper.getInstance(context).getValue("meta_umeng_channel");
            Logger.i("ChannelUtil", "current channel: " + channel);
            AppFlags.debugEnabled = "local_test".equals(channel) || "automation".equals(channel);
            AppFlags.channelChecked = true;
        }
        Logger.d("ChannelUtil", "isDebugEnable: " + AppFlags.debugEnabled);
        if (AppFlags.debugEnabled) {
            ImageView camera = (ImageView) findCachedView(com.welsato.android.h.parent.watch.R.id.iv_camera);
            if (camera != null) {
                camera.setOnLongClickListener(new CameraLongClickListener(this));
            }
        }
        // Unlike the long-press setup above, this lookup has no null check, so the layout must
        // contain the camera view.
        View cameraView = (ImageView) findCachedView(com.welsato.android.h.parent.watch.R.id.iv_camera);
        CameraClickListener clickListener = new CameraClickListener(this);
        // The touch listener plays the bounce, and the click listener wraps the same view's click
        // in the bounce action.
        cameraView.setOnTouchListener(new BounceTouchListener(cameraView));
        cameraView.setOnClickListener(app.click.AppInfoHelper.wrap(new BounceClickAction(cameraView, clickListener)));
        ImageView aboutUsView = (ImageView) findCachedView(com.welsato.android.h.parent.watch.R.id.about_us);
        ViewBounceKt.bounceWhenClick(aboutUsView, new UserCenterAction(0, this));
        ImageView profileView = (ImageView) findCachedView(com.welsato.android.h.parent.watch.R.id.profile);
        ViewBounceKt.bounceWhenClick(profileView, new UserCenterAction(1, this));
    }
    
    public final void openCamera() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // 0 equals PackageManager.PERMISSION_GRANTED, so an already-granted camera opens photo
            // search at once.
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.CAMERA") == 0) {
                ServiceLocator.getService(IHomeworkService.class).startPhotoSearchUI(activity);
            } else {
                String[] permissions = {"android.permission.CAMERA"};
                PermissionHandler.RequestConfig builder = PermissionHandler.Companion.create(this);
                builder.config.permissions = CollectionsKt.arrayListOf(permissions);
                // The rationale dialog is turned off. When the camera permission cannot be asked
                // again, the denied handler shows the guide toast instead.
                builder.config.showRationaleDialog = false;
                builder.config.onDenied = new CameraPermissionDeniedHandler(this);
                PermissionConfig config = builder.config;
                config.onGranted = new CameraPermissionGrantedAction(this);
                Context builderContext = builder.context;
                // The request runs only when the builder has a context. With none, openCamera does
                // nothing.
                if (builderContext != null) {
                    new PermissionHandler(builderContext, config);
                }
            }
        }
    }
    
    /**
     * Keeps the permissions for which the system says no rationale should be shown. For example,
     * with ["android.permission.CAMERA"] and rationale false, the result is that one entry. An
     * empty input gives an empty list.
     */
    public final java.util.List<java.lang.String> filterDeniedPermissions(android.app.Activity activity, java.util.List<java.lang.String> permissions) {
        ArrayList<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                result.add(permission);
            }
        }
        return result;
    }
    
    @java.lang.Override()
    public void onResume() {
        super.onResume();
        // The view model decides whether the profile is stale, so calling it on every resume costs
        // at most one update a day.
        this.viewModel.updateProfileIfStale();
        AppInfoHelper.onEvent("watch_homepage_view");
        ServiceLocator.getService(IXtcService.class).onEnterHome();
    }
    
    @java.lang.Override()
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed tree. Keeping them would hand stale views to
        // the next onViewCreated.
        clearViewCache();
    }
    
    @java.lang.Override()
    public void clearViewCache() {
        HashMap cachedViews = this.$_$_cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
    
    /**
     * Returns null when the fragment has no view. A null lookup result is also cached, but it is
     * looked up again on the next call because get returns null.
     */
    public View findCachedView(int id) {
        if ($_$_cachedViews == null) {
            $_$_cachedViews = new HashMap<>();
        }
        View view = (View) $_$_cachedViews.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            $_$_cachedViews.put(id, view);
        }
        return view;
    }
    
    public HomeFragment() {
        super();
    }
}
