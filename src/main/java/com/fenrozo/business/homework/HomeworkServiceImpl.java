/*
 * Homework service. Its init only checks its context for null, and its photo search entry opens
 * the photo-taking screen from the given activity.
 */
package com.fenrozo.business.homework;

import android.app.Activity;
import android.content.Context;

import com.fenrozo.business.homework.activity.PhotoTakeActivity;
import com.fenrozo.commonbusiness.service.homework.IHomeworkService;

import kotlin.jvm.internal.Intrinsics;

public final class HomeworkServiceImpl implements IHomeworkService {

    @Override
    public void init(Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    @Override
    public void startPhotoSearchUI(Activity activity) {
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            throw null;
        }
        // Launching is handed to the activity's companion, so this class holds no state.
        PhotoTakeActivity.Companion.start(activity);
    }
}
