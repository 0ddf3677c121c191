/*
 * Declares showQuestion, overloaded for an image search result and a wrapped page search response,
 * plus testGotoCard; each call takes an Activity.
 */
package com.fenrozo.commonbusiness.service.questioncard;

import android.app.Activity;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import search.result.PageSearchRespWrap;

public interface IQuestionCardService {
    void showQuestion(Activity context,Pb_SEARCH_SDK.ImageSearchResult data);
    void showQuestion(Activity context,PageSearchRespWrap data);
    void testGotoCard(Activity context);
}
