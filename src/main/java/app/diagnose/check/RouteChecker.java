/*
 * Flags a route request whose JSON has no non-empty "schema" value by recording an error and
 * returning true. Otherwise it returns false.
 */
package app.diagnose.check;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnose.core.checker.BaseChecker;
import app.diagnose.core.model.CheckRequest;

public class RouteChecker extends BaseChecker {
	
	@Override
	public String getName() {
		return "route";
	}

	@Override
	public boolean check(CheckRequest request) throws JSONException {
		JSONObject object = new JSONObject(request.json);
		// A missing key counts as empty too.
		if (TextUtils.isEmpty(object.optString("schema"))) {
			addError("路由scheme为空", request);
			return true;
		}
		return false;
	}
}
