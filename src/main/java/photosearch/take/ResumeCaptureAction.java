/*
 * Wraps the model's retrySearch call in a Kotlin zero-argument function object.
 */
package photosearch.take;

import com.fenrozo.business.homework.activity.PhotoTakeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument action that resumes capture on the activity's model and returns Unit.
 */
public final class ResumeCaptureAction extends Lambda<Unit> implements Function0<Unit> {
    public final PhotoTakeActivity activity;

    public ResumeCaptureAction(PhotoTakeActivity photoTakeActivity) {
        // Arity 0 matches Function0's parameterless invoke.
        super(0);
        this.activity = photoTakeActivity;
    }

    @Override
    public Unit invoke() {
        // getModel is a static accessor that takes the activity, so every call reaches that
        // activity's model.
        PhotoTakeActivity.getModel(this.activity).retrySearch();
        return Unit.INSTANCE;
    }
}
