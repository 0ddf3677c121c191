/*
 * Reacts to SearchState changes in two passes. The first hides all result views and then shows the
 * one for the new state: the searching layout for SEARCHING, a network error toast plus restarted
 * capture for ERROR, and their own views for NO_HAND_WRITING and EMPTY_RESULT. The second asks the
 * model for the normal screen lock on ERROR, NO_HAND_WRITING and EMPTY_RESULT. Any other state, or
 * null, leaves every result view hidden.
 */
package photosearch.take;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseApplication;

import com.welsato.android.h.parent.watch.R;
import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import androidx.lifecycle.Observer;

import app.view.ViewExtensions;

import app.photosearch.viewmodel.SearchState;

import kotlin.jvm.internal.Intrinsics;

public final class StateObserver<T> implements Observer<T> {
    public final PhotoTakeActivity activity;

    public StateObserver(PhotoTakeActivity photoTakeActivity) {
        this.activity = photoTakeActivity;
    }

    @Override
    public final void onChanged(T t) {
        View view;
        String str;
        SearchState searchState = (SearchState) t;
        // Hiding first means at most one result view is visible after each change.
        this.activity.hideResultViews();
        if (searchState != null) {
            switch (searchState) {
                case SEARCHING:
                    view = (ConstraintLayout) this.activity.findViewById(R.id.searching);
                    str = "searching";
                    Intrinsics.checkExpressionValueIsNotNull(view, str);
                    ViewExtensions.show(view);
                    break;
                case ERROR: {
                    // Integer.valueOf never returns null, so the check below always passes.
                    Integer num = Integer.valueOf((int) R.string.ui_standard_network_error_toast);
                    BaseApplication appContext = BaseApplication.companion.getInstance();
                    try {
                        if (num != null) {
                            int intValue = num.intValue();
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(appContext, intValue, 0).show();
                        }
                    } catch (Throwable throwable) {
                    }
                    this.activity.startPhotoCapture();
                    break;
                }
                case NO_HAND_WRITING:
                    view = this.activity.findViewById(R.id.no_hand_writing);
                    str = "no_hand_writing";
                    Intrinsics.checkExpressionValueIsNotNull(view, str);
                    ViewExtensions.show(view);
                    break;
                case EMPTY_RESULT:
                    view = this.activity.findViewById(R.id.empty_result);
                    str = "empty_result";
                    Intrinsics.checkExpressionValueIsNotNull(view, str);
                    ViewExtensions.show(view);
                    break;
                default:
                    break;
            }
        }
        // This pass runs after the first, so on ERROR the screen lock is requested after capture
        // has restarted.
        if (searchState != null) {
            switch (searchState) {
                case ERROR:
                case NO_HAND_WRITING:
                case EMPTY_RESULT:
                    PhotoTakeActivity.getModel(this.activity).requestNormalScreenLock();
                    break;
                default:
                    break;
            }
        }
    }
}
