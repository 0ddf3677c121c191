package com.bytedance.rpc.transport.ttnet;

import java.util.List;
import java.util.Map;

import e.a.r.c0.d0;
import e.a.r.c0.f;
import e.a.r.c0.g;
import e.a.r.c0.h;
import e.a.r.c0.l;
import e.a.r.c0.s_2;

/**
 * Stand-in for the RPC SDK's transport API over the outside HTTP client: GET, raw POST and form
 * POST to a path with queries, headers and timeouts.
 */
public interface RetrofitApi {
    @h
    e.a.r.b<e.a.r.e0.g> get(boolean encoded, @d0 String path, Map<String, String> queries,
                            @l List<e.a.r.b0.b> headers, e.a.i.a.b.c.b ctx);

    @s_2
    e.a.r.b<e.a.r.e0.g> post(boolean encoded, @d0 String path, Map<String, String> queries,
                             @e.a.r.c0.b e.a.r.e0.h body, @l List<e.a.r.b0.b> headers, e.a.i.a.b.c.b ctx);

    @g
    @s_2
    e.a.r.b<e.a.r.e0.g> form(boolean encoded, @d0 String path, Map<String, String> queries,
                             @f Map<String, String> fields, @l List<e.a.r.b0.b> headers, e.a.i.a.b.c.b ctx);
}
