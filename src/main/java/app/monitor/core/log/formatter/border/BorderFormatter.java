package app.monitor.core.log.formatter.border;

import e.q.a.a.formatter.Formatter;

/**
 * Draws a box border around the given segments: a top line, each line of each segment behind a
 * left border, a divider between segments, and a bottom line.
 */
public class BorderFormatter implements Formatter<String[]> {
    private static final String HORIZONTAL = "════════════════════════════════════════════";

    @Override
    public String format(String[] segments) {
        if (segments == null || segments.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder("╔").append(HORIZONTAL).append('\n');
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                sb.append("╟").append(HORIZONTAL.replace('═', '─')).append('\n');
            }
            String segment = segments[i] == null ? "null" : segments[i];
            for (String line : segment.split("\n")) {
                sb.append("║ ").append(line).append('\n');
            }
        }
        return sb.append("╚").append(HORIZONTAL).toString();
    }
}
