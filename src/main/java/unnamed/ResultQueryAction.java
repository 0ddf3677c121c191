package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import base.search.result.data.source.repository.ResultRepository;

/**
 * Mode 0 queries the first page with the flag set to true, and mode 1 queries the next page; both
 * pass the element the request holds.
 */
public final class ResultQueryAction extends Lambda implements Function0 {
    public final int mode;
    public final Object owner;
    public final Object request;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ((ResultRepository) owner).queryFirstPage(((Ref.ObjectRef) this.request).element, true);
            case 1:
                return ((ResultRepository) this.owner).queryNextPage(((Ref.ObjectRef) this.request).element);
            default:
                throw null;
        }
    }

    public ResultQueryAction(int mode, Object owner, Object request) {
        super(0);
        this.mode = mode;
        this.owner = owner;
        this.request = request;
    }
}
