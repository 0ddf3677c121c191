/*
 * Drives the profile screen and the home screen under Robolectric. The first test starts
 * BackendStandIn, uploads a stub image and runs one page search with it, so the backend has a
 * search to count. It then opens ProfileActivity, waits on the main looper until the profile panel
 * is visible, reads the history and hint subtitles, and checks that the my_page request reached
 * the backend. The second test clicks the home screen's about and profile icons and checks which
 * activity each click starts.
 */
package com.fenrozo.business.usercenter.profile;

import static testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.prefs3.AskAnswerPrefs;
import app.upload.client.UploadClient;
import backend.BackendStandIn;
import com.welsato.android.h.parent.watch.R;
import com.welsato.imagesearch.i.proto.Pb_Imagesearch_Service;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import io.reactivex.observers.TestObserver;
import com.fenrozo.business.main.MainActivity;
import com.fenrozo.business.usercenter.about.AboutActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void profileShowsTheSearchCountAndAnswerViewsThatMyPageReturned() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            Pb_SEARCH_SDK.PageSearchReq search = new Pb_SEARCH_SDK.PageSearchReq();
            // The search carries the image URI that the upload returns. blockingFirst blocks until
            // the upload emits its first result.
            search.images = new ArrayList<>(Collections.singletonList(new UploadClient().upload("stubs/camera/question.jpg", null).blockingFirst().imageInfo.mImageUri));
            TestObserver<Pb_SEARCH_SDK.PageSearchResp> searched = Pb_Imagesearch_Service.pageSearchRxJava(search).test();
            AskAnswerPrefs.INSTANCE.setMaxAnswerViewTimes(0);

            // Waits for the search answer before opening the profile, so the count of 1 expected
            // below is already on the backend when my_page is requested.
            await(() -> searched.valueCount() == 1);

            ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            View profile = activity.findViewById(R.id.profile);
            // The panel is shown asynchronously, so the test polls for it. Only then is the
            // loading view expected to be gone.
            await(() -> profile.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
            View history = activity.findViewById(R.id.item_history);
            View hint = activity.findViewById(R.id.item_hint);
            assertEquals("1 searches", ((TextView) history.findViewById(R.id.sub_title)).getText().toString());
            // The hint line must show the backend's initial ticket count followed by the fixed
            // wording.
            assertEquals(BackendStandIn.INITIAL_TICKETS + " answers can be viewed",
                    ((TextView) hint.findViewById(R.id.sub_title)).getText().toString());
            assertTrue(backend.received.stream().anyMatch(r -> r.path.equals("/h_cloud/xtc/my_page")));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void homeIconsOpenTheAboutPageAndTheProfile() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drops the intents started while the home screen was set up, so the next
        // getNextStartedActivity returns the intent from the click.
        app.clearNextStartedActivities();
        home.findViewById(R.id.about_us).performClick();
        // Runs the main-looper tasks due within one second, so an activity start delayed after the
        // click is seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AboutActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.profile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ProfileActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

}
