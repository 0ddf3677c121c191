package app.diagnose.check;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnose.core.checker.BaseChecker;
import app.diagnose.core.model.CheckRequest;

public class PatchChecker extends BaseChecker {

	@Override
	public String getName() {
		return "patch";
	}

	@Override
	public boolean check(CheckRequest request) throws JSONException {
		// only validates that the payload is a JSON object
		new JSONObject(request.json);
		// Any well-formed payload yields false; a malformed one throws JSONException from the
		// parse.
		return false;
	}
}
