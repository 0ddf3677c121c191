/*
 * Extends PrintWriter over a null writer and overrides its write methods, so every character
 * printed reaches the digest as UTF-8 bytes and, when present, the delegate stream; PrintWriter
 * itself keeps nothing.
 */
package npth.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A PrintWriter that feeds everything printed into a digest, and also to a delegate stream when
 * one is given.
 */
public class StackDigestWriter extends PrintWriter {
    private final PrintStream delegate;
    private final MessageDigest digest;
    public final Callback callback;

    public StackDigestWriter(PrintStream delegate, MessageDigest digest, Callback callback) {
        super(Writer.nullWriter());
        this.delegate = delegate;
        this.digest = digest;
        this.callback = callback;
    }

    @Override
    public void write(String s, int off, int len) {
        // Every other write overload funnels into this one, so each printed character is hashed
        // exactly once.
        String part = s.substring(off, off + len);
        if (digest != null) {
            digest.update(part.getBytes(StandardCharsets.UTF_8));
        }
        if (delegate != null) {
            delegate.print(part);
        }
    }

    @Override
    public void write(char[] buf, int off, int len) {
        // Passes offset 0 because the new String already starts at off.
        write(new String(buf, off, len), 0, len);
    }

    @Override
    public void write(int c) {
        write(String.valueOf((char) c), 0, 1);
    }

    @Override
    public void println() {
        // The line separator is hashed too, so the digest depends on the platform's separator.
        write(System.lineSeparator(), 0, System.lineSeparator().length());
    }

    /** Handed in by the caller of NptUtils.md5OfStack. */
    public interface Callback {
    }
}
