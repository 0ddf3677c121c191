package app.photosearch.viewmodel;

/** The search model that SetSuccessAction names: holds the search state. */
public final class SearchViewModel {
    private final StateHolder stateHolder = new StateHolder();

    public StateHolder getStateHolder() {
        return stateHolder;
    }

    public static final class StateHolder {
        public SearchState state = SearchState.IDLE;

        public void setState(SearchState state) {
            this.state = state;
        }
    }

    /** A search callback of the model (this$0). */
    public static final class SearchCallback {
        public final SearchViewModel this$0;

        public SearchCallback(SearchViewModel model) {
            this.this$0 = model;
        }
    }
}
