/*
 * Declares one GET call whose url argument fills the {url} template.
 */
package app.api;

import rpc.annotation.ParamName;
import rpc.annotation.Path2;

public interface ApiService {

    @Path2("$GET {url}")
    Object get(@ParamName("url") String url, Object body, Class<?> returnType);

}
