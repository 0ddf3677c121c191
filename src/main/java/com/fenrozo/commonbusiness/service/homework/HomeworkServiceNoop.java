/*
 * Implements IHomeworkService with empty bodies, so init and startPhotoSearchUI ignore their
 * Context or Activity and return at once.
 */
package com.fenrozo.commonbusiness.service.homework;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class HomeworkServiceNoop implements IHomeworkService {
    @Override
    public void init(@NotNull Context context) {
    }

    @Override
    public void startPhotoSearchUI(@NotNull Activity activity) {
    }
}
