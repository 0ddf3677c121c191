/*
 * Runs the question card flow against the backend. pageSearch uploads a stub picture and runs a
 * real page search. show hands the response to IQuestionCardService from a home screen and builds
 * the list it starts. openCard lays the list out and taps a row to build the card. The tests check
 * the question and answer text, the ticket spending that is reported as consume_times requests,
 * the zoom preview of a tapped figure, and the ordering and unlock rules for a result built by
 * hand.
 */
package com.fenrozo.business.questioncard;

import static testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.latex.render2.CustomImageSpan;
import app.upload.client.UploadClient;
import backend.BackendStandIn;
import com.fenrozo.business.main.MainActivity;
import com.fenrozo.business.questioncard.card.QuestionCardActivity;
import com.fenrozo.business.questioncard.list.QuestionListActivity;
import com.fenrozo.business.questioncard.preview.PreviewActivity;
import com.ixigua.touchtileimageview.TouchTileImageView;
import com.fenrozo.commonbusiness.service.questioncard.IQuestionCardService;
import com.welsato.android.h.parent.watch.R;
import com.welsato.imagesearch.i.proto.Pb_Imagesearch_Service;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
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

import question.data.QuestionDataSource;
import search.result.PageSearchRespWrap;
import service.locator.ServiceLocator;

/** A search result opens the question list and card; viewing answers spends the account's tickets. */
@RunWith(RobolectricTestRunner.class)
public class QuestionCardServiceTest {
    /**
     * Started fresh for each test, so the consume_times counts in the ticket test begin at zero.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Uploads the picture and blocks for its first result. It sends the image URI in a request
     * with bizId 10, waits until the Rx call terminates, and fails on any error. It returns the
     * single response.
     */
    private static Pb_SEARCH_SDK.PageSearchResp pageSearch(String image) throws InterruptedException {
        Pb_SEARCH_SDK.PageSearchReq req = new Pb_SEARCH_SDK.PageSearchReq();
        req.bizId = 10;
        req.images = Collections.singletonList(new UploadClient().upload(image, null).blockingFirst().imageInfo.mImageUri);
        TestObserver<Pb_SEARCH_SDK.PageSearchResp> obs = Pb_Imagesearch_Service.pageSearchRxJava(req).test();
        await(obs::isTerminated);
        obs.assertNoErrors();
        return obs.values().get(0);
    }

    /** Hands the search to the card service from the home screen; returns the list screen it opens. */
    private static ActivityController<QuestionListActivity> show(Pb_SEARCH_SDK.PageSearchResp resp) {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        IQuestionCardService service = ServiceLocator.getService(IQuestionCardService.class);
        // The result is passed wrapped together with a photo path, as the photo screen hands it
        // on.
        service.showQuestion(home, new PageSearchRespWrap("/photo.jpg", resp));
        // The service starts the list screen, and the intent is read back from the application.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), list.getComponent().getClassName());
        // Returns the controller rather than the activity, so a caller can drive the list's
        // lifecycle, as the ticket test does.
        return Robolectric.buildActivity(QuestionListActivity.class, list).setup();
    }

    /** Taps the first question of the list and opens the card it starts. */
    private static QuestionCardActivity openFirstCard(QuestionListActivity list) throws InterruptedException {
        // row 0 is the "wrong" header, row 1 the question
        return openCard(list, 1);
    }

    /** Taps the list's row and opens the card it starts. */
    private static QuestionCardActivity openCard(QuestionListActivity list, int row) throws InterruptedException {
        // The RecyclerView has no child rows until it is measured and laid out. A fixed 400×800
        // area gives it rows to tap.
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 400, 800);
        // The index counts only the rows laid out inside that 800 px height.
        rows.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionCardActivity.class.getName(), card.getComponent().getClassName());
        QuestionCardActivity activity = Robolectric.buildActivity(QuestionCardActivity.class, card).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the latex TextView that sits inside the given wrapper view on the card.
     */
    private static String text(Activity card, int wrapper) {
        return String.valueOf(((TextView) card.findViewById(wrapper).findViewById(R.id.latex)).getText());
    }

    @Test
    public void aPhotoSearchResultOpensTheCardWithTheQuestionAndItsAnswer() throws Exception {
        Pb_SEARCH_SDK.PageSearchResp resp = pageSearch("stubs/camera/question.jpg");
        Pb_SEARCH_SDK.ItemBundler found = resp.result.result.pages.get(0).items.get(0).items.get(0).bundler;
        QuestionCardActivity card = openFirstCard(show(resp).get());

        // The question and answer are set asynchronously, so the test waits for both before
        // checking visibility.
        await(() -> text(card, R.id.question).contains(found.content) && text(card, R.id.answer).length() > 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.answer).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.no_tickets_hint).getVisibility());
        // "Wrong 1/1" means the first of one wrong question.
        assertEquals("Wrong 1/1", ((TextView) card.findViewById(R.id.card_title).findViewById(R.id.content)).getText());
    }

    @Test
    public void eachViewedAnswerSpendsATicketAndAtNoneTheAnswerIsHidden() throws Exception {
        // Each round runs a new search and opens a new list and card, which views one answer.
        for (int viewed = 1; viewed <= BackendStandIn.INITIAL_TICKETS; viewed++) {
            ActivityController<QuestionListActivity> list = show(pageSearch("stubs/camera/question.jpg"));
            QuestionCardActivity card = openFirstCard(list.get());
            assertEquals(View.VISIBLE, card.findViewById(R.id.answer).getVisibility());
            // leaving the list reports the spent ticket to the backend
            list.pause().stop().destroy();
            // Copied into a local that does not change, so the lambda can use it.
            int spent = viewed;
            await(() -> backend.received.stream().filter(r -> r.path.endsWith("/consume_times")).count() == spent);
        }
        // Once every initial ticket is spent, the next card hides both the answer and the hint and
        // shows the no-tickets hint instead.
        QuestionCardActivity card = openFirstCard(show(pageSearch("stubs/camera/question.jpg")).get());
        assertEquals(View.GONE, card.findViewById(R.id.answer).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.hint).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.no_tickets_hint).getVisibility());
    }

    @Test
    public void aTappedPictureOpensInTheZoomViewAndBackClosesIt() throws Exception {
        // the page's rows: "wrong" header, its question, "correct" header, the question that ends with a figure
        QuestionCardActivity card = openCard(show(pageSearch("stubs/camera/page.jpg")).get(), 3);
        TextView question = card.findViewById(R.id.question).findViewById(R.id.latex);
        // Waits until the question text is styled, laid out and holds exactly one image span, the
        // figure.
        await(() -> question.getText() instanceof Spanned && question.getLayout() != null
                && ((Spanned) question.getText()).getSpans(0, question.length(), CustomImageSpan.class).length == 1);
        Spanned text = (Spanned) question.getText();
        CustomImageSpan figure = text.getSpans(0, text.length(), CustomImageSpan.class)[0];
        // The figure span ends at the end of the text, which shows the question ends with the
        // picture.
        assertEquals(text.length(), text.getSpanEnd(figure));
        // Waits until the image has loaded, has a non-zero width and has been drawn. drawn()
        // always returns true and is called inside the condition for its drawing.
        await(() -> !figure.loadFailed && figure.imageDrawable.getBounds().width() > 0
                && question.getLayout() != null && drawn(question));
        Rect at = figure.imageDrawable.getBounds();
        long now = SystemClock.uptimeMillis();
        // The drawable's bounds are in layout coordinates, so the total padding is added to reach
        // view coordinates. For example, a centre at (50, 30) with paddings of 8 and 4 is touched
        // at (58, 34).
        float x = at.centerX() + question.getTotalPaddingLeft(), y = at.centerY() + question.getTotalPaddingTop();
        // A down and an up 50 ms apart at the same point make a tap, delivered straight to the
        // TextView.
        question.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        question.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        TouchTileImageView picture = preview.findViewById(R.id.image_view);

        // A single drawable in the zoom view means the picture has loaded.
        await(() -> picture.getImageDrawables().size() == 1);
        assertEquals(View.GONE, preview.findViewById(R.id.loading).getVisibility());
        preview.onBackPressed();
        await(preview::isFinishing);
    }

    /** Draws the view, as the screen would, so its spans take their places. */
    private static boolean drawn(View view) {
        // Sizes below 1 are raised to 1, because createBitmap rejects a zero width or height when
        // the view is not yet laid out.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Builds a search item whose texts come from its id, for example "question 2" and "answer 2",
     * with an empty hint. The last test shows that items passed a correctResult of 0 are listed as
     * wrong and those passed 1 as correct.
     */
    private static Pb_SEARCH_SDK.ImageSearchItem item(long id, int correctResult) {
        Pb_SEARCH_SDK.Item found = new Pb_SEARCH_SDK.Item();
        found.bundler = new Pb_SEARCH_SDK.ItemBundler();
        found.bundler.content = "question " + id;
        found.bundler.answer = "answer " + id;
        found.bundler.hint = "";
        Pb_SEARCH_SDK.ImageSearchItem item = new Pb_SEARCH_SDK.ImageSearchItem();
        item.searchItemId = id;
        item.correctResult = correctResult;
        item.extra = new HashMap<>();
        item.items = Collections.singletonList(found);
        return item;
    }

    private static String title(Activity card) {
        return String.valueOf(((TextView) card.findViewById(R.id.card_title).findViewById(R.id.content)).getText());
    }

    @Test
    public void wrongQuestionsComeFirstAndAnUnlockedOneShowsItsAnswerWithNoTicketsLeft() throws Exception {
        Pb_SEARCH_SDK.ImageSearchPage page = new Pb_SEARCH_SDK.ImageSearchPage();
        page.searchId = 9;
        // Item 1 is correct and items 2 and 3 are wrong. The card still shows the wrong ones
        // first.
        page.items = Arrays.asList(item(1, 1), item(2, 0), item(3, 0));
        Pb_SEARCH_SDK.ImageSearchResult result = new Pb_SEARCH_SDK.ImageSearchResult();
        result.pages = Collections.singletonList(page);
        result.extra = new HashMap<>();
        // No tickets remain, and only search item 3 is listed as unlocked.
        result.extra.put("RemainingTimes", "0");
        result.extra.put("UnlockedQuestions", "{\"all\":false,\"sii\":[3]}");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Handed the bare result rather than a wrapped one. The list screen it starts is cleared
        // below.
        ServiceLocator.getService(IQuestionCardService.class).showQuestion(home, result);

        // Drops the list screen's start, so the next started activity is the card opened by
        // start().
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        QuestionCardActivity.Companion.start(home, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuestionCardActivity card = Robolectric.buildActivity(QuestionCardActivity.class, open).setup().get();
        // Index 0 is item 2, the first wrong question. It is locked and there are no tickets, so
        // its answer is hidden.
        assertEquals("Wrong 1/2", title(card));
        assertEquals(View.GONE, card.findViewById(R.id.answer).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.no_tickets_hint).getVisibility());

        card.findViewById(R.id.goto_next_question).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Item 3 is unlocked, so its answer shows even with no tickets left.
        assertEquals("Wrong 2/2", title(card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.answer).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.no_tickets_hint).getVisibility());

        card.findViewById(R.id.goto_next_question).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Item 1, the only correct question, shows its answer too.
        assertEquals("Correct 1/1", title(card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.answer).getVisibility());
        // Nothing is waiting to be consumed and the count stays at 0, so viewing these answers
        // spent no ticket.
        assertTrue(QuestionDataSource.pendingConsumeIds.isEmpty());
        assertEquals(0, QuestionDataSource.remainingTimes);
    }
}
