package app.diagnose.core.filter;

import app.diagnose.core.model.CheckRequest;

/** Stands in for the diagnosis SDK's request filter. */
public interface Filter {
    boolean matches(CheckRequest request);
}
