/*
 * A no-argument Kotlin function that, when invoked, sets the state of the view model behind its
 * callback to SearchState.SUCCESS and returns Unit.
 */
package app.photosearch.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchViewModel.SearchCallback callback;

    @Override
    public Unit invoke() {
        this.callback.this$0.getStateHolder().setState(SearchState.SUCCESS);
        return Unit.INSTANCE;
    }

    public SetSuccessAction(SearchViewModel.SearchCallback callback) {
        super(0);
        this.callback = callback;
    }
}
