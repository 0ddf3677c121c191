package com.fenrozo.business.homework;

import android.app.Activity;
import android.content.Context;

import com.fenrozo.business.homework.activity.PhotoTakeActivity;
import com.fenrozo.commonbusiness.service.homework.IHomeworkService;

import r.t.c.i;

public final class HomeworkServiceImpl implements IHomeworkService {

    @Override
    public void init(Context context) {
        if (context == null) {
            i.a("context");
            throw null;
        }
    }

    @Override
    public void startPhotoSearchUI(Activity activity) {
        if (activity == null) {
            i.a("activity");
            throw null;
        }
        PhotoTakeActivity.Companion.start(activity);
    }
}
