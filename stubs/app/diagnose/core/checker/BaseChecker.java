package app.diagnose.core.checker;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnose.core.model.CheckRequest;
import app.diagnose.core.report.Reporter;
import app.diagnose.core.report.message.Message2;

/** Stands in for the diagnosis SDK's named checker base. */
public abstract class BaseChecker {
    public abstract String getName();

    public abstract boolean check(CheckRequest request) throws JSONException;

    /** The SDK's common checks of a request's payload: none here, so the checker goes on. */
    protected boolean checkJson(JSONObject object, CheckRequest request) {
        return false;
    }

    /** Reports an error message (type 3) for the request. */
    protected void addError(String text, CheckRequest request) {
        Message2 message = new Message2(0, false, request.source, text);
        message.type = 3;
        Reporter.report(message);
    }
}
