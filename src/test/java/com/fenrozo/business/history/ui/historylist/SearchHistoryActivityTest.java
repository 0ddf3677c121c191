package com.fenrozo.business.history.ui.historylist;

import testing.MainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.history.model.SearchHistorySnapshot;
import app.upload.client.UploadClient;
import backend.BackendStandIn;
import com.fenrozo.business.questioncard.list.QuestionListActivity;
import com.fenrozo.business.usercenter.profile.ProfileActivity;
import com.welsato.android.h.parent.watch.R;
import com.welsato.h.xtc.proto.PB_Xtc$ScanSearchListReq;
import com.welsato.h.xtc.proto.PB_Xtc$ScanSearchListResp;
import com.welsato.h.xtc.proto.Pb_Xtc_Service;
import com.welsato.imagesearch.i.proto.Pb_Imagesearch_Service;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The history screen, opened from the user centre, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryActivityTest {
    private BackendStandIn backend;
    /**
     * Kept so the delete test can read the search count from the profile screen's model.
     */
    private ProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooper.await(done, 20, 500);
    }

    /** Records searches as the photo search does (upload, page_search); returns their ids, newest first. */
    private List<Long> record(int count) throws InterruptedException {
        List<Long> ids = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            Pb_SEARCH_SDK.PageSearchReq req = new Pb_SEARCH_SDK.PageSearchReq();
            req.bizId = 10;
            // Even and odd searches use different stub images, so the list holds more than one
            // kind of picture.
            req.images = new ArrayList<>(Collections.singletonList(new UploadClient().upload(n % 2 == 0 ? "stubs/camera/question.jpg" : "stubs/camera/times.jpg", null).blockingFirst().imageInfo.mImageUri));
            TestObserver<Pb_SEARCH_SDK.PageSearchResp> obs = Pb_Imagesearch_Service.pageSearchRxJava(req).test();
            await(obs::isTerminated);
            // Inserting at index 0 leaves the list newest first, the order the screen is expected
            // to show.
            ids.add(0, obs.values().get(0).result.searchId);
        }
        return ids;
    }

    /** The user centre's history row opens the screen (through ISearchHistoryService). */
    private Intent historyIntent() throws InterruptedException {
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // the row is bound once my page has answered
        await(() -> profile.findViewById(R.id.profile).getVisibility() == View.VISIBLE);
        // Clearing first makes getNextStartedActivity return the activity started by the click,
        // not an earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        profile.findViewById(R.id.item_history).performClick();
        // Idling for a second lets click handling that was posted or delayed run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchHistoryActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private SearchHistoryActivity open() throws InterruptedException {
        return Robolectric.buildActivity(SearchHistoryActivity.class, historyIntent()).setup().get();
    }

    private static List<Long> shown(SearchHistoryActivity activity) {
        List<Long> ids = new ArrayList<>();
        List<SearchHistorySnapshot> list = SearchHistoryActivity.getAdapter(activity).getCurrentList();
        // A null list counts as nothing shown.
        if (list != null) for (SearchHistorySnapshot s : list) ids.add(s.searchId);
        return ids;
    }

    private static View row(SearchHistoryActivity activity, int position) {
        RecyclerView panel = activity.findViewById(R.id.content_panel);
        // findViewHolderForAdapterPosition returns null for an unbound row, so callers wait for or
        // scroll to the row first.
        return panel.findViewHolderForAdapterPosition(position).itemView;
    }

    private int requests(String path) {
        int n = 0;
        synchronized (backend.received) {
            for (BackendStandIn.Received r : backend.received) if (r.path.equals(path)) n++;
        }
        return n;
    }

    @Test
    public void listsTheSearchesNewestFirstFourAPage() throws Exception {
        List<Long> ids = record(6);
        SearchHistoryActivity activity = open();

        await(() -> shown(activity).size() == 6);
        assertEquals(ids, shown(activity));
        // the first page (4) and the rest from its cursor
        assertEquals(2, requests("/h_cloud/xtc/search_list"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // the footer says the end is reached
        RecyclerView panel = activity.findViewById(R.id.content_panel);
        // With six searches, position 6 is the footer that follows them.
        panel.scrollToPosition(6);
        await(() -> panel.findViewHolderForAdapterPosition(6) != null);
        assertEquals(View.VISIBLE, row(activity, 6).findViewById(R.id.flEnd).getVisibility());
    }

    @Test
    public void openingASearchLoadsItsDetailAndHandsItToTheQuestionCard() throws Exception {
        List<Long> ids = record(2);
        SearchHistoryActivity activity = open();
        await(() -> shown(activity).size() == 2);

        // Row 1 is the older search, ids.get(1), which is checked below.
        row(activity, 1).performClick();
        await(() -> SearchHistoryActivity.getViewModel(activity).getSearchResult().getValue() != null);

        Pb_SEARCH_SDK.ImageSearchResult result = SearchHistoryActivity.getViewModel(activity).getSearchResult().getValue();
        assertEquals((long) ids.get(1), result.searchId);
        assertEquals(1, result.pages.get(0).items.size());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // the question card service opens its list
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), card.getComponent().getClassName());
    }

    @Test
    public void aSearchDeletedMeanwhileShowsTheErrorToastAndOpensNothing() throws Exception {
        List<Long> ids = record(1);
        SearchHistoryActivity activity = open();
        await(() -> shown(activity).size() == 1);
        // Deleted only after the list is shown, so the row is still there while its detail load
        // fails.
        deleteOnServer(ids.get(0));

        row(activity, 0).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.history_network_error), ShadowToast.getTextOfLatestToast());
        assertNull(SearchHistoryActivity.getViewModel(activity).getSearchResult().getValue());
    }

    private void deleteOnServer(long searchId) throws InterruptedException {
        com.welsato.h.xtc.proto.PB_Xtc$DeleteSearchRecordReq req = new com.welsato.h.xtc.proto.PB_Xtc$DeleteSearchRecordReq();
        req.searchId = searchId;
        TestObserver<?> obs = Pb_Xtc_Service.getApi().deleteSearchRecordRxJava(req).test();
        await(obs::isTerminated);
    }

    private List<Long> listedOnServer() throws InterruptedException {
        PB_Xtc$ScanSearchListReq req = new PB_Xtc$ScanSearchListReq();
        // A limit of 20 is above any count recorded here, so one page returns every search.
        req.limit = 20;
        TestObserver<PB_Xtc$ScanSearchListResp> obs = Pb_Xtc_Service.getApi().scanSearchListRxJava(req).test();
        await(obs::isTerminated);
        List<Long> ids = new ArrayList<>();
        for (com.welsato.h.xtc.proto.PB_Xtc$ImageSearchSnapshot s : obs.values().get(0).searchSnapshots) ids.add(s.searchId);
        return ids;
    }

    @Test
    public void longPressThenDeleteRemovesTheSearchOnTheServerAndFromTheList() throws Exception {
        List<Long> ids = record(2);
        SearchHistoryActivity activity = open();
        await(() -> shown(activity).size() == 2);
        View confirm = activity.findViewById(R.id.delete_confirm);

        // cancel keeps it
        row(activity, 0).performLongClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.findViewById(R.id.delete_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, confirm.getVisibility());
        // Cancel leaves both searches on the server.
        assertEquals(ids, listedOnServer());

        row(activity, 0).performLongClick();
        confirm.findViewById(R.id.delete).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // the user centre's count hears of it (HistoryDeleteEvent)
        assertEquals(1, profile.model.getSearchCount());
        assertEquals(activity.getString(R.string.history_search_delete_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(ids.get(1)), listedOnServer());
        // the deleted row shows nothing, the other one its cover
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.search_history_item_image).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.search_history_item_image).getVisibility());
        assertEquals(View.GONE, confirm.getVisibility());

        // deleting the last one leaves the empty view
        ShadowToast.reset();
        row(activity, 1).performLongClick();
        confirm.findViewById(R.id.delete).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_panel).getVisibility());
    }

    @Test
    public void aFailedNextPageShowsTheFooterErrorAndATapOnItLoadsIt() throws Exception {
        List<Long> ids = record(5);
        Intent started = historyIntent();
        // not on screen yet: the first page loads, nothing is bound, so no next page is asked for
        ActivityController<SearchHistoryActivity> c = Robolectric.buildActivity(SearchHistoryActivity.class, started).create().start().resume();
        SearchHistoryActivity activity = c.get();
        await(() -> shown(activity).size() == 4);
        // The URL is switched only after the first page has loaded, so only the next page,
        // requested once rows are bound by visible(), fails.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        c.visible();
        RecyclerView panel = activity.findViewById(R.id.content_panel);
        await(() -> SearchHistoryActivity.getAdapter(activity).loadMoreState == 3);
        // With four searches shown, position 4 is the footer.
        panel.scrollToPosition(4);
        await(() -> panel.findViewHolderForAdapterPosition(4) != null);
        View footer = row(activity, 4);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.fl_network_error).getVisibility());

        // The real URL is restored before the tap, so the retry succeeds.
        System.setProperty("backend.url", backend.url());
        footer.findViewById(R.id.fl_network_error).performClick();
        // Five means the fifth search arrived on top of the first four.
        await(() -> shown(activity).size() == 5);
        assertEquals(ids, shown(activity));
    }

    @Test
    public void noSearchesShowsTheEmptyView() throws Exception {
        SearchHistoryActivity activity = open();
        // Waiting on both the request count and the empty view ties the empty view to the server's
        // answer, not to the screen's initial state.
        await(() -> requests("/h_cloud/xtc/search_list") == 1 && activity.findViewById(R.id.empty_history).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.network_error).getVisibility());
    }

    @Test
    public void aFailedFirstPageShowsTheNetworkErrorAndRetryReloads() throws Exception {
        record(1);
        Intent started = historyIntent();
        // The old URL is kept so backend.url can point at the stopped server.
        String gone = backend.url();
        backend.stop();
        // the app's hosts still go to the stopped server: the connection is refused
        System.setProperty("backend.url", gone);
        SearchHistoryActivity activity = Robolectric.buildActivity(SearchHistoryActivity.class, started).setup().get();
        View error = activity.findViewById(R.id.network_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content_panel).getVisibility());

        backend = BackendStandIn.start();
        record(1);
        error.findViewById(R.id.retry).performClick();
        await(() -> shown(activity).size() == 1);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_panel).getVisibility());
    }
}
