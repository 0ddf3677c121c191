/*
 * Implements IQuestionCardService with empty bodies, so both showQuestion overloads and
 * testGotoCard return at once without reading their arguments. The NotNull annotations record that
 * callers pass non-null values, even though nothing here uses them.
 */
package com.fenrozo.commonbusiness.service.questioncard;

import android.app.Activity;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import search.result.PageSearchRespWrap;

import org.jetbrains.annotations.NotNull;

public final class QuestionCardServiceNoop implements IQuestionCardService {
    @Override
    public void testGotoCard(@NotNull Activity context) {
    }

    @Override
    public void showQuestion(@NotNull Activity context, @NotNull Pb_SEARCH_SDK.ImageSearchResult data) {
    }

    @Override
    public void showQuestion(@NotNull Activity context, @NotNull PageSearchRespWrap data) {
    }
}
