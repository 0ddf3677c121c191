package app.diagnose.core.checker;

import app.diagnose.core.model.CheckRequest;

/** Stands in for the diagnosis SDK's checker: true when it has handled the request. */
public interface Checker {
    boolean filter(CheckRequest request);
}
