/*
 * Declares three request methods that share the same timeout, URL, header-list and boolean flag
 * parameters and differ only in how a body is passed: none for get, a single body object for
 * postData, and a string map marked with encode = true for postForm. Each returns a b
 * parameterised with String.
 */
package com.fenrozo.business.main.sdk;

import e.a.r.b;
import e.a.r.c0.a;
import e.a.r.c0.d0;
import e.a.r.c0.f;
import e.a.r.c0.g;
import e.a.r.c0.h;
import e.a.r.c0.l;
import e.a.r.c0.n_2;
import e.a.r.c0.s_2;

import java.util.List;
import java.util.Map;

public interface ICommonApi {
    @h
    b<String> get(
            @n_2 int timeout,
            @d0 String url,
            @l List<e.a.r.b0.b> headers,
            @a boolean secure);

    @s_2
    b<String> postData(
            @n_2 int timeout,
            @d0 String url,
            @e.a.r.c0.b e.a.r.e0.h body,
            @l List<e.a.r.b0.b> headers,
            @a boolean secure);

    /**
     * Takes one more method annotation than postData and sends its body as key/value pairs instead
     * of a single object.
     */
    @g
    @s_2
    b<String> postForm(
            @n_2 int timeout,
            @d0 String url,
            @f(encode = true) Map<String, String> body,
            @l List<e.a.r.b0.b> headers,
            @a boolean secure);
}
