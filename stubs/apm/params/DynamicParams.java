package apm.params;

import java.util.Map;

/** Stand-in for the APM SDK's per-report parameter source. */
public interface DynamicParams {
    String getSessionId();

    long getUid();

    Map<String, String> getExtraParams();
}
