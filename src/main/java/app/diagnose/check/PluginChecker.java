package app.diagnose.check;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnose.core.checker.BaseChecker;
import app.diagnose.core.model.CheckRequest;

public class PluginChecker extends BaseChecker {

	@Override
	public String getName() {
		return "plugin";
	}

	@Override
	public boolean check(CheckRequest request) throws JSONException {
		// only validates that the payload is a JSON object
		new JSONObject(request.json);
		// Any well-formed payload yields false; malformed JSON throws from the parse.
		return false;
	}
}
