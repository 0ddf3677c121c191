/*
 * Opens the question-card list from an image-search result. The wrapper overload takes the nested
 * result out and hands it to the result overload. That overload picks the first page, loads it and
 * the full result into the shared QuestionDataSource singleton, and only then starts
 * QuestionListActivity. Missing data at any step is logged and the method returns without
 * launching anything.
 */
package com.fenrozo.business.questioncard;

import android.app.Activity;

import com.bytedance.common.utility.Logger;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;
import com.fenrozo.business.questioncard.list.QuestionListActivity;
import com.fenrozo.commonbusiness.service.questioncard.IQuestionCardService;

import question.data.QuestionDataSource;
import search.result.PageSearchRespWrap;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionCardServiceImpl implements IQuestionCardService {
    /**
     * Only checks that context is non-null and does nothing else.
     */
    @Override
    public void testGotoCard(Activity context) {
        // checkParameterIsNotNull throws for a null argument, so the throw null that follows is
        // never reached.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    @Override
    public void showQuestion(Activity context, Pb_SEARCH_SDK.ImageSearchResult data) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (data == null) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            throw null;
        }
        List<Pb_SEARCH_SDK.ImageSearchPage> list = data.pages;
        // An empty page list is treated like null: with zero pages, pageResult becomes null and
        // the call just logs and returns.
        if (list == null || list.size() <= 0) {
            list = null;
        }

        // Only the first page is used, and any later pages are ignored here.
        Pb_SEARCH_SDK.ImageSearchPage pageResult = list != null ? list.get(0) : null;

        if (pageResult == null) {
            Logger.e("PhotoSearch", "QuestionCardServiceImpl pageResult is null!");
            return;
        }

        //初始化页面显示数据
        QuestionDataSource.INSTANCE.initQuestionTickets(pageResult, data);
        // The list screen is started after the data source has been filled.
        QuestionListActivity.QuestionListLauncher.start(context);
    }

    @Override
    public void showQuestion(Activity context, PageSearchRespWrap data) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (data == null) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            throw null;
        }

        Pb_SEARCH_SDK.ImageSearchResult imageSearchResult = null;
        Pb_SEARCH_SDK.ImageSearchCommResp resp = data.resp.result;

        if (resp != null) {
            imageSearchResult = resp.result;
        }
        if (imageSearchResult == null) {
            Logger.e("PhotoSearch", "QuestionCardServiceImpl imageSearchResult is null!");
            return;
        }
        // The overload checks its arguments again and selects the page.
        showQuestion(context, imageSearchResult);
    }
}
