/*
 * Contract with two calls: init takes a non-null Context, and startPhotoSearchUI takes a non-null
 * Activity.
 */
package com.fenrozo.commonbusiness.service.homework;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public interface IHomeworkService {
    void init(@NonNull Context context);
    void startPhotoSearchUI(@NonNull Activity activity);
}
