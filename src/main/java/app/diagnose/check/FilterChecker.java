/*
 * Checks a request against each filter registered with the engine. The first non-null filter that
 * matches reports one message for the request's source and ends the scan with true.
 */
package app.diagnose.check;

import java.util.Enumeration;

import app.diagnose.core.Engine;
import app.diagnose.core.checker.Checker;
import app.diagnose.core.filter.Filter;
import app.diagnose.core.model.CheckRequest;
import app.diagnose.core.report.Reporter;
import app.diagnose.core.report.message.Message2;

public class FilterChecker implements Checker {


	@Override
	public boolean filter(CheckRequest request) {
		Enumeration<Filter> filters = Engine.getInstance().filters.elements();
		if (filters == null) {
			return false;
		}
		while (filters.hasMoreElements()) {
			Filter filter = filters.nextElement();
			// Null entries are skipped and do not end the loop.
			if (filter != null && filter.matches(request)) {
				Reporter.report(new Message2(0,false,request.source,null));
				return true;
			}
		}
		return false;
	}
}
