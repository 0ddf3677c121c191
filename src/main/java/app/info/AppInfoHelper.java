package app.info;

import java.io.IOException;

import app.sdk.transport.core.http.model.HttpStatusException;

/**
 * Request failure helpers.
 */
public final class AppInfoHelper {
    /**
     * The status of a failed request: the HTTP status of an HttpStatusException, 1 for another
     * I/O failure, 0 otherwise. remoteIp is left as it is.
     */
    public static int extractStatus(Throwable throwable, String[] remoteIp) {
        if (throwable instanceof HttpStatusException) {
            return ((HttpStatusException) throwable).statusCode;
        }
        return throwable instanceof IOException ? 1 : 0;
    }
}
