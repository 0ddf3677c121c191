/*
 * Gives the performance monitor the current session key and numeric user id as dynamic parameters,
 * plus an empty map of extra parameters.
 */
package app.monitor;

import apm.params.DynamicParams;
import e.q.a.b.event.AccountManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionInfoProvider implements DynamicParams {
    @Override
    public String getSessionId() {
        String str = AccountManager.sessionKey;
        return str;
    }

    @Override
    public long getUid() {
        // A null or non-numeric user id, such as abc, yields 0 instead of an exception.
        long j2 = 0L;
        try {
            String str = AccountManager.getUserId();
            j2 = Long.parseLong(str);
        } catch (Exception unused) {
        }
        return j2;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return new LinkedHashMap<>();
    }
}
