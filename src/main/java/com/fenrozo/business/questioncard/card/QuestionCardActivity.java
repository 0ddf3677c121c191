/*
 * Screen that shows one question card. The launcher passes a question index as the "data" extra,
 * and onCreate hands it to the view model. Four observers on the same metadata LiveData then fill
 * the title, the content, the button states and the search data. renderContent and renderLatexItem
 * hide and show the question, answer and hint views. The lifecycle overrides only wrap the base
 * call in begin and end trace events.
 */
package com.fenrozo.business.questioncard.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base2.BaseActivity;
import app.bounce.ViewBounceKt;
import app.util.AppInfoHelper;
import app.view.ViewExtensions;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.questioncard.views.LatexRenderViewWrapper;
import com.fenrozo.common.uistandard.itemview.HighLightItemView;

import questioncard.ui.ButtonStateObserver;
import questioncard.ui.CardTitleObserver;
import questioncard.ui.NextButtonClickHandler;
import questioncard.ui.QuestionCardViewModel;
import questioncard.ui.QuestionContentObserver;
import questioncard.ui.SearchRequestObserver;

import unnamed.QuestionCardAction;

import java.util.HashMap;
import java.util.List;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QuestionCardActivity extends BaseActivity {
    /**
     * Static entry point that other screens use to open this activity with a question index.
     */
    public static final Launcher Companion = new Launcher(null);

    /**
     * Raw map from view id to view, created on first lookup by findCachedView.
     */
    public HashMap viewCache;

    // Looks up views by id once and caches them.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A missing view is stored as null and reads as absent, so it is looked up again on every
        // call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Set in onCreate; code outside the class reaches it through getViewModel.
     */
    public QuestionCardViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.question_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.card.QuestionCardActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        QuestionCardViewModel.Factory factory = new QuestionCardViewModel.Factory(getApplication());
        // The view model kept in this screen's store, or a new one from the factory.
        this.viewModel = new ViewModelProvider(this, factory).get(QuestionCardViewModel.class);
        // Reads the index written by Launcher.start; with no extra, question 0 is selected.
        this.viewModel.selectQuestion(getIntent().getIntExtra("data", 0));
        // All four observers share one LiveData, so each metadata update reaches the title,
        // content, button and search observers.
        this.viewModel.getMetaDataLiveData().observe(this, new CardTitleObserver(this));
        this.viewModel.getMetaDataLiveData().observe(this, new QuestionContentObserver(this));
        ((HighLightItemView) findCachedView(R.id.card_title)).setOnForwardIconClickListener(new NextButtonClickHandler(this));
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.goto_next_question);
        // The next and previous layouts each get a QuestionCardAction that holds this activity and
        // is told apart by its first argument, 0 or 1.
        ViewBounceKt.bounceWhenClick(constraintLayout, new QuestionCardAction(0, this));
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.goto_last_question);
        ViewBounceKt.bounceWhenClick(constraintLayout2, new QuestionCardAction(1, this));
        this.viewModel.getMetaDataLiveData().observe(this, new ButtonStateObserver(this));
        this.viewModel.getMetaDataLiveData().observe(this, new SearchRequestObserver(this));
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.card.QuestionCardActivity", "onCreate", false);
    }

    /**
     * Sends one view event with four fields; searchId and itemId are sent as strings, itemOrder as
     * an Integer. For example, rightItem false with itemOrder 2 logs item_type "wrong_item" and
     * item_order 2.
     */
    public final void logSearchResultItem(long searchId, int itemOrder, boolean rightItem, long itemId) {
        AppInfoHelper.logEvent("watch_search_result_item_view", new Pair[]{new Pair<>("search_id", String.valueOf(searchId)), new Pair<>("item_order", Integer.valueOf(itemOrder)), new Pair<>("item_type", rightItem ? "right_item" : "wrong_item"), new Pair<>("item_id", String.valueOf(itemId))});
    }

    /**
     * Hides eight views in one call: question, answer, hint and no-tickets text, each with its
     * description view.
     */
    public final void renderContent() {
        List<View> views = ViewBounceKt.viewPair(findCachedView(R.id.question), findCachedView(R.id.question_des));
        ViewBounceKt.appendView(views, findCachedView(R.id.answer));
        ViewBounceKt.appendView(views, findCachedView(R.id.answer_des));
        ViewBounceKt.appendView(views, findCachedView(R.id.hint));
        ViewBounceKt.appendView(views, findCachedView(R.id.hint_des));
        ViewBounceKt.appendView(views, findCachedView(R.id.no_tickets_hint));
        ViewBounceKt.appendView(views, findCachedView(R.id.no_tickets_hint_des));
        ViewExtensions.hide(views);
    }

    /**
     * Shows the wrapper and its paired view and renders str as LaTeX, using str2 as the log label.
     * An empty str changes nothing, so visibility stays as earlier code left it.
     */
    public final void renderLatexItem(LatexRenderViewWrapper latexRenderViewWrapper, View view, String str, String str2) {
        CharSequence charSequence = str;
        String str3 = null;
        if (!(charSequence.length() > 0)) {
            charSequence = null;
        }
        if (charSequence != null) {
            str3 = str;
        }
        if (str3 != null) {
            for (View item : ViewBounceKt.viewPair(latexRenderViewWrapper, view)) {
                ViewExtensions.show(item);
            }
            // Sets the rounded white background first, so only the no-printable-words result in
            // the handler removes it.
            latexRenderViewWrapper.setBackgroundResource(R.drawable.ui_standard_bg_white_list_item_corner_10);
            // The handler is attached before setLatex, so it is in place to receive the result for
            // this text.
            latexRenderViewWrapper.setLaTeXtParseListener(new QuestionCardActivity$ResultHandler(latexRenderViewWrapper, view, str2));
            latexRenderViewWrapper.setLatex(str3);
            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            sb.append(":\n ");
            sb.append(str3);
            // Logs the label and the LaTeX source on separate lines, for example "hint:\n x^2".
            Logger.d("PhotoSearch", sb.toString());
        }
    }

    /**
     * Returns the field set in onCreate, so it is null until onCreate has run.
     */
    public static final QuestionCardViewModel getViewModel(QuestionCardActivity activity) {
        return activity.viewModel;
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.card.QuestionCardActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.card.QuestionCardActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.card.QuestionCardActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.card.QuestionCardActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.card.QuestionCardActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    public static final class Launcher {

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Writes index under "data", the key onCreate reads to select the question.
         */
        public final void start(Activity activity, int index) {
            Intent intent = new Intent(activity, QuestionCardActivity.class);
            intent.putExtra("data", index);
            activity.startActivity(intent);
        }
    }
}
