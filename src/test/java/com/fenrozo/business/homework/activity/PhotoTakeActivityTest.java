/*
 * Runs photo search end to end under Robolectric against the local backend. Each test leaves the
 * home screen through its camera button, sends the hall open key on the photo screen and taps the
 * mask to capture. The captured picture comes from the camera.picture system property, and the app
 * then uploads it and runs a page search. The tests check the requests the backend recorded, the
 * view model's question card and search state, the views shown and the reported events. setUp sets
 * the watch model and the hall property before any activity is built, and tearDown undoes the
 * per-test state.
 */
package com.fenrozo.business.homework.activity;

import testing.MainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.kit.util.concurrent.task.TaskExecutor;
import app.photosearch.viewmodel.SearchState;
import backend.BackendStandIn;
import com.fenrozo.business.main.MainActivity;
import com.welsato.android.h.parent.watch.R;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;
import com.squareup.wire.ProtoAdapter;
import e.q.a.b.event.AccountManager;
import e.q.a.b.event.EventQueue;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import search.result.PageSearchRespWrap;
import wire.codec.AdapterLookup;

/** Photo search through the app: home camera, photo screen, capture, upload, page search, hand-on to the card. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTakeActivityTest {
    /**
     * Started fresh by setUp for each test. A test that stops it early also sets it to null, so
     * tearDown does not stop it a second time.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        // what the watch reports: its model, and the back camera's hall sensor closed until the
        // watch sends the open key (1003)
        ShadowBuild.setModel("Z6");
        // Keeping the hall closed is what makes the photo screen start with the open-camera notice
        // and a disabled mask, which openCameraAndTap asserts before sending the key.
        ShadowSystemProperties.override("persist.sys.hall.opened", "false");
        // CacheDirs makes its temp directory once per JVM; each test has a new cache directory
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp").mkdirs();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so a picture chosen by one test would otherwise carry
        // into the next test, which expects the default picture.
        System.clearProperty("camera.picture");
        // Null only after failedUploadToasts… has already stopped the backend itself.
        if (backend != null) backend.stop();
    }

    /**
     * Every wait in this class goes through here, so background work such as the upload and the
     * search can finish before a condition is judged, and the polling arguments stay in one place.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooper.await(done, 50, 1000);
    }

    /** Opens the photo screen from the home camera button, opens the camera with the hall key and taps the screen. */
    private PhotoTakeActivity openCameraAndTap() {
        // With the camera permission granted, the home button starts PhotoTakeActivity directly.
        // Without it, MainActivityTest shows that PermissionActivity is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_camera).performClick();
        // The camera button answers a press with a scale effect before the click's work runs, so a
        // second of looper time passes before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoTakeActivity.class.getName(), started.getComponent().getClassName());
        // Built from the very intent the home screen sent, so any extras it set reach the photo
        // screen.
        PhotoTakeActivity activity = Robolectric.buildActivity(PhotoTakeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before the hall key the mask is disabled, so a tap at this point would not capture.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_camera_notice).getVisibility());
        assertFalse(activity.findViewById(R.id.mask).isEnabled());
        // The open key hides the notice, and only after that does the tap below capture.
        activity.onKeyDown(1003, new KeyEvent(KeyEvent.ACTION_DOWN, 1003));
        assertEquals(View.GONE, activity.findViewById(R.id.open_camera_notice).getVisibility());
        activity.findViewById(R.id.mask).performClick();
        // Lets the capture's main-thread steps run; the upload and search continue and are awaited
        // by the callers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Returns the first recorded request whose path matches, or null when none has arrived. The
     * list's own monitor is held while scanning it.
     */
    private BackendStandIn.Received request(String path) {
        synchronized (backend.received) {
            for (BackendStandIn.Received r : backend.received) if (r.path.equals(path)) return r;
        }
        return null;
    }

    @Test
    public void captureUploadsThePictureSearchesItAndHandsTheResultToTheCard() throws Exception {
        PhotoTakeActivity activity = openCameraAndTap();
        // The question card is set only once the upload and the page search have both completed,
        // so it is the signal that the whole chain is done.
        await(() -> PhotoTakeActivity.getModel(activity).getQuestionCard().getValue() != null);

        BackendStandIn.Received upload = request("/upload/image");
        assertTrue(upload.body.length > 0);
        BackendStandIn.Received search = request("/h_cloud/image_search/page_search");
        // Decodes the raw body with the Wire adapter for the request type, so the test checks what
        // the app actually sent rather than what it logged.
        @SuppressWarnings("unchecked")
        Pb_SEARCH_SDK.PageSearchReq req = ((ProtoAdapter<Pb_SEARCH_SDK.PageSearchReq>)
                AdapterLookup.lookupAdapter(null, Pb_SEARCH_SDK.PageSearchReq.class)).decode(search.body);
        assertEquals(10, req.bizId);
        // The first image is the object key that the upload returned, not a local file path.
        assertTrue(req.images.get(0).startsWith("obj/"));

        PageSearchRespWrap handed = PhotoTakeActivity.getModel(activity).getQuestionCard().getValue();
        Pb_SEARCH_SDK.ImageSearchResult result = handed.resp.result.result;
        // The result names the same image that the request sent, which shows the search ran on the
        // uploaded picture.
        assertEquals(req.images.get(0), result.pages.get(0).image);
        // the camera's picture shows "12 + 7 = ?"
        assertEquals("What is 12 + 7?", result.pages.get(0).items.get(0).items.get(0).bundler.content);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_load).getVisibility());
        // the hit is reported with the search id: to AppLog, or queued for it while it has no device id
        TaskExecutor.executor.submit(() -> { }).get();
        // Events from both places are merged as "name extra" lines, so the check passes whichever
        // way the report went.
        List<String> events = new ArrayList<>();
        AccountManager.received.forEach(e -> events.add(e.name + " " + e.extra));
        EventQueue.getInstance().queue.forEach(e -> events.add(e.name + " " + e.extra));
        assertTrue(events.stream().anyMatch(l -> l.startsWith("watch_search_result_back")
                && l.contains("\"search_id\":\"" + result.searchId + "\"") && l.contains("hit_result")));
    }

    @Test
    public void anotherPictureGetsItsOwnQuestionABlankOneNoHandwritingAndAnUnknownOneNoAnswer() throws Exception {
        // Each picture gets a freshly opened screen. The property is read when the camera
        // captures, so it is set before openCameraAndTap.
        System.setProperty("camera.picture", "stubs/camera/times.jpg");
        PhotoTakeActivity times = openCameraAndTap();
        await(() -> PhotoTakeActivity.getModel(times).getQuestionCard().getValue() != null);
        Pb_SEARCH_SDK.ImageSearchResult result = PhotoTakeActivity.getModel(times).getQuestionCard().getValue().resp.result.result;
        assertEquals("What is <tex>6 \\times 8</tex>?", result.pages.get(0).items.get(0).items.get(0).bundler.content);

        System.setProperty("camera.picture", "stubs/camera/blank.jpg");
        PhotoTakeActivity blank = openCameraAndTap();
        // A blank picture ends with the no-handwriting view and state, and no question card.
        await(() -> blank.findViewById(R.id.no_hand_writing).getVisibility() == View.VISIBLE);
        assertEquals(SearchState.NO_HAND_WRITING, PhotoTakeActivity.getModel(blank).getSearchState().getValue());

        System.setProperty("camera.picture", "stubs/camera/unknown.jpg");
        PhotoTakeActivity unknown = openCameraAndTap();
        // A picture the search does not recognise ends in EMPTY_RESULT and its empty-result view.
        await(() -> unknown.findViewById(R.id.empty_result).getVisibility() == View.VISIBLE);
        assertEquals(SearchState.EMPTY_RESULT, PhotoTakeActivity.getModel(unknown).getSearchState().getValue());
    }

    @Test
    public void failedUploadToastsAndLetsTheChildTakeAnotherPhoto() throws Exception {
        // With no backend listening the upload fails. The null keeps tearDown from stopping it
        // again.
        backend.stop();
        backend = null;
        PhotoTakeActivity activity = openCameraAndTap();
        // the home screen may toast first (mobile data): the search's toast comes after
        await(() -> activity.getString(R.string.ui_standard_network_error_toast).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure both progress views are gone and no card was handed on, so the screen
        // is back to waiting for a photo.
        assertEquals(View.GONE, activity.findViewById(R.id.searching).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.photo_load).getVisibility());
        assertNull(PhotoTakeActivity.getModel(activity).getQuestionCard().getValue());
        // capture restarted: the camera key works again
        activity.onKeyDown(1003, new KeyEvent(KeyEvent.ACTION_DOWN, 1003));
        // The mask is enabled again after the key, as it was on the first capture, which shows the
        // capture flow restarted.
        assertTrue(activity.findViewById(R.id.mask).isEnabled());
    }

    @Test
    public void anotherWatchModelHasNoPictureSizeSoNothingIsSearched() throws Exception {
        // Overrides the model setUp chose. It must happen before openCameraAndTap builds any
        // activity.
        ShadowBuild.setModel("Z5");
        PhotoTakeActivity activity = openCameraAndTap();
        // Two seconds of looper time is longer than a successful capture needs to start its
        // upload, so an absent request here means none was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(request("/upload/image"));
        assertEquals(SearchState.IDLE, PhotoTakeActivity.getModel(activity).getSearchState().getValue());
    }
}
