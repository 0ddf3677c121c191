package unnamed;

import r.t.c.j_2;
import r.t.c.t_2;

import base.search.result.data.source.repository.ResultRepository;

/**
 * Mode 0 queries the first page with the flag set to true, and mode 1 queries the next page; both
 * pass field e of the request.
 */
public final class ResultQueryAction extends j_2 implements r.t.b.a {
    public final int mode;
    public final Object owner;
    public final Object request;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ((ResultRepository) owner).queryFirstPage(((t_2) this.request).e, true);
            case 1:
                return ((ResultRepository) this.owner).queryNextPage(((t_2) this.request).e);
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
