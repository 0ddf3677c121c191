/*
 * Reacts to the parse result for one LaTeX item on the question card. A success with no printable
 * words makes the wrapper transparent with no vertical padding, any other success gives it 10 dp
 * vertical padding, and a failed parse hides the wrapper and its paired view. renderLatexItem
 * creates one handler per item.
 */
package com.fenrozo.business.questioncard.card;

import android.view.View;

import app.base.BaseApplication;
import app.bounce.ViewBounceKt;
import app.questioncard.latex.ParseResult;
import common.view.DpiMode;
import app.view.ViewExtensions;

import com.fenrozo.business.questioncard.views.LatexRenderViewWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QuestionCardActivity$ResultHandler extends Lambda implements Function1 {
    public final LatexRenderViewWrapper wrapper;
    public final View view;

    @Override
    public Object invoke(Object o) {
        ParseResult result = (ParseResult) o;
        if (result == ParseResult.SUCCESS_NO_PRINTABLE_WORDS || result == ParseResult.SUCCESS_OTHERS) {
            if (result == ParseResult.SUCCESS_NO_PRINTABLE_WORDS) {
                wrapper.setBackgroundResource(android.R.color.transparent);
                wrapper.setPadding(wrapper.getPaddingLeft(), 0, wrapper.getPaddingRight(), 0);
            } else {
                // Converts 10 dp to pixels for the application's display density and applies it to
                // the top and bottom only, keeping the existing left and right padding.
                int padding = (int) DpiMode.dpToPx(BaseApplication.companion.getInstance(), 10);
                wrapper.setPadding(wrapper.getPaddingLeft(), padding, wrapper.getPaddingRight(), padding);
            }
        } else {
            // Both views are hidden together, so a failed item leaves neither its content nor its
            // companion view on screen.
            ViewExtensions.hide(ViewBounceKt.viewPair(wrapper, view));
        }
        return Unit.INSTANCE;
    }

    public QuestionCardActivity$ResultHandler(LatexRenderViewWrapper wrapper, View view, String tag) {
        super(1);
        this.wrapper = wrapper;
        this.view = view;
    }
}
