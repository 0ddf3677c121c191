/*
 * Exercises the watch-account sign-in flow end to end under Robolectric. setUp starts
 * BackendStandIn, installs WatchAccountApp's package and clears the stored open id. Opening
 * MainActivity then leads to XtcAuthActivity, which in turn opens AuthCenterActivity in
 * com.xtc.setting. homeToWatchAccount walks that chain and hands the XtcAuthActivity controller
 * back through a one-element array. Tests then press allow or refuse and feed the reply intent
 * back, or check the version-not-supported answer, the once-only mobile-data toast and
 * IXtcService's one-day refresh rule.
 */
package com.fenrozo.business.xtc;

import static testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import app.prefs3.AccountPrefs;
import backend.BackendStandIn;
import com.fenrozo.business.main.MainActivity;
import com.fenrozo.commonbusiness.service.xtc.IXtcService;
import com.xtc.setting.AuthCenterActivity;
import com.xtc.setting.WatchAccountApp;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import service.locator.ServiceLocator;

/** Login through the watch account, from the home screen's refreshToken. */
@RunWith(RobolectricTestRunner.class)
public class XtcLoginTest {
    /**
     * Started anew in setUp and stopped in tearDown. Tests read the requests it received.
     */
    private BackendStandIn backend;
    /**
     * Shadow of the application, used to pop the intents that each step starts.
     */
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        WatchAccountApp.install();
        // Every test starts signed out.
        AccountPrefs.INSTANCE.setOpenId("");
        app = shadowOf(RuntimeEnvironment.getApplication());
        // Clears intents left by earlier tests, so the first intent popped is the one this test
        // caused.
        app.clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the home screen, which finds no open id and opens the watch account's sign-in screen. */
    private AuthCenterActivity homeToWatchAccount(ActivityController<?>[] auth) {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent toAuth = app.getNextStartedActivity();
        assertEquals(XtcAuthActivity.class.getName(), toAuth.getComponent().getClassName());
        // The controller, not just the activity, is passed back, because the tests later call
        // newIntent on it with the account app's reply.
        auth[0] = Robolectric.buildActivity(XtcAuthActivity.class, toAuth).setup();
        Intent toAccount = app.getNextStartedActivity();
        assertEquals("com.xtc.setting", toAccount.getComponent().getPackageName());
        assertEquals("100081", toAccount.getStringExtra("xtc_auth_request_app_id"));
        return Robolectric.buildActivity(AuthCenterActivity.class, toAccount).setup().get();
    }

    @Test
    public void allowedSignInStoresTheOpenIdTheBackendIssuesForTheCode() throws Exception {
        ActivityController<?>[] auth = new ActivityController<?>[1];
        AuthCenterActivity account = homeToWatchAccount(auth);
        account.allow.performClick();
        Intent reply = app.getNextStartedActivity();
        // The reply carries the authorization code, and the expected open id is derived from it
        // below.
        String code = reply.getStringExtra("xtc_auth_response_code");
        // Delivers the reply as a new intent to the running XtcAuthActivity, which gets the open
        // id asynchronously, hence the wait that follows.
        auth[0].newIntent(reply);

        await(() -> !AccountPrefs.INSTANCE.getOpenId().isEmpty());
        // The stored id must be "open-" plus the hex of the code's hashCode. For example, a code
        // whose hashCode is 255 gives open-ff.
        assertEquals("open-" + Integer.toHexString(code.hashCode()), AccountPrefs.INSTANCE.getOpenId());
        // The refresh time must have been stamped within the last 60,000 ms, one minute.
        assertTrue(System.currentTimeMillis() - AccountPrefs.INSTANCE.getLastTokenRefreshTime() < 60_000L);
        assertTrue(backend.received.stream().anyMatch(r -> r.path.equals("/h_cloud/xtc/new_token")));
        assertTrue(auth[0].get().isFinishing());
        // Unlike a refusal, a successful sign-in leaves the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void refusedSignInEndsTheApp() {
        // Clears kill records left by earlier tests, so wasKilled reflects only this refusal.
        ShadowProcess.clearKilledProcesses();
        ActivityController<?>[] auth = new ActivityController<?>[1];
        AuthCenterActivity account = homeToWatchAccount(auth);
        account.refuse.performClick();
        auth[0].newIntent(app.getNextStartedActivity());
        // Runs the queued main-thread work, so the refusal has been handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("", AccountPrefs.INSTANCE.getOpenId());
        // After a refusal, no callback may be left in XtcAuthActivity's static pendingCallBack.
        assertNull(XtcAuthActivity.pendingCallBack);
    }

    @Test
    public void watchAccountWithoutMetaDataAnswersVersionNotSupported() {
        // Installs com.xtc.setting again, this time with an ApplicationInfo that has no metaData,
        // so neither an auth-center version nor an activity can be read from it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.xtc.setting";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.xtc.setting";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Robolectric.buildActivity(XtcAuthActivity.class).setup();
        // The answer comes back as a started intent whose extras carry the error code.
        Intent answer = app.getNextStartedActivity();
        assertEquals("-3", answer.getStringExtra("xtc_auth_base_response_error_code"));
    }

    @Test
    public void enteringHomeOnMobileDataRemindsOnce() {
        // Resets the remembered flag, so the reminder is due again.
        AccountPrefs.INSTANCE.setHasRemindUsingDataNetwork(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Using mobile data", ShadowToast.getTextOfLatestToast());
        // The flag is stored once the toast has been shown, and the second entry below depends on
        // it.
        assertTrue(AccountPrefs.INSTANCE.getHasRemindUsingDataNetwork());

        ShadowToast.reset();
        // A second entry into home shows no toast, because the flag is now true.
        ServiceLocator.getService(IXtcService.class).onEnterHome();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refreshTokenAsksAgainOnlyWhenTheOpenIdIsADayOld() {
        IXtcService service = ServiceLocator.getService(IXtcService.class);
        AccountPrefs.INSTANCE.setOpenId("open-1");
        // One hour old (3,600,000 ms) is too recent, so refreshToken starts nothing.
        AccountPrefs.INSTANCE.setLastTokenRefreshTime(System.currentTimeMillis() - 3_600_000L);
        service.refreshToken();
        assertNull(app.getNextStartedActivity());

        // 25 hours old (90,000,000 ms) is past a day, so refreshToken starts XtcAuthActivity
        // again.
        AccountPrefs.INSTANCE.setLastTokenRefreshTime(System.currentTimeMillis() - 25 * 3_600_000L);
        service.refreshToken();
        assertEquals(XtcAuthActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
