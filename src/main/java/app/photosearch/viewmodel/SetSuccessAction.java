package app.photosearch.viewmodel;

import r.Unit;
import r.t.b.Function0;
import r.t.c.Lambda;

/**
 * A no-argument callback that sets the owning view model's state to SUCCESS and always returns
 * Unit.
 */
public final class SetSuccessAction extends Lambda implements Function0<Unit> {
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
