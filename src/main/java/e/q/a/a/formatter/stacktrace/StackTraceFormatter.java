package e.q.a.a.formatter.stacktrace;

import e.q.a.a.formatter.Formatter;

/**
 * Returns string data of stack trace.
 */
public class StackTraceFormatter implements Formatter {

	/** Constructs the Stack Trace Formatter instance. */
	public StackTraceFormatter() {
	}

	/**
	 * Returns string data of stack trace.
	 */
	@Override
	public String format(Object stackTrace) {
		StackTraceElement[] stackTraces = (StackTraceElement[])stackTrace;
		StringBuilder sb = new StringBuilder(256);
		// Null or empty input returns null, not an empty string.
		if (stackTraces == null || stackTraces.length == 0)
			return null;
		else if (stackTraces.length == 1) {
			// A single frame gives one line with no leading line break.
			sb = new StringBuilder("\t\u2500 ");
			sb.append(stackTraces[0].toString());
		}
		else {
			// Several frames start with a line break and have no trailing one. For frames a, b, c
			// the result is "\n\t├ a\n\t├ b\n\t└ c".
			for (int i = 0, len = stackTraces.length; i < len; ++i) {
				String declareSplit = "\n";
				if (i == 0)
					sb.append("\n");

				if (i != (len - 1)) {
					sb.append("\t\u251c ");
					sb.append(stackTraces[i].toString());
				}
				else {
					// the last element is not followed by a line break
					sb.append("\t\u2514 ");
					declareSplit = stackTraces[i].toString();
				}
				sb.append(declareSplit);
			}
		}

		return sb.toString();
	}
}
