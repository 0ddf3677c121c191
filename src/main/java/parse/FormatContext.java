package parse;

/**
 * State of one formatting pass over a text: the text, where an error starts and ends, the line it
 * is on, and the output written so far (append buffers, flush moves the buffer to the output).
 */
public class FormatContext {
    public String text;
    public int errorStart;
    public int errorEnd = -1;
    public int lineNumber = 1;
    public int lineStart;
    public final StringBuilder output = new StringBuilder();
    private final StringBuilder pending = new StringBuilder();

    public FormatContext(String text) {
        this.text = text;
    }

    /** Appends text; a flagged text is kept apart and written by the next flush. */
    public void append(String s, boolean buffered) {
        (buffered ? pending : output).append(s);
    }

    public void flush() {
        output.append(pending);
        pending.setLength(0);
    }
}
