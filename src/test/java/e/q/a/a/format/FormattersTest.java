/*
 * Checks the text Formatters.format produces for each FormatType. JSON is indented, and non-JSON
 * input raises a FormatException. Bundle and Intent use their toString forms with nested extras.
 * Throwable text includes the cause, a thread gets a label, and stack frames are drawn as a tree.
 * Multi-line text is framed in a box, and plain messages pass through unchanged.
 */
package e.q.a.a.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import e.q.a.a.format.Formatters.FormatType;
import e.q.a.a.formatter.FormatException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    @Test
    public void jsonIsIndentedByFourWithNestedObjects() {
        String out = Formatters.format(FormatType.JSON, "{\"a\":{\"b\":[1,2]}}");
        // Four spaces per level: the key at depth one, the nested array at depth two and its
        // elements at depth three get 4, 8 and 12 spaces.
        assertTrue(out, out.contains("\n    \"a\": {\n        \"b\": [\n            1,"));
        try {
            Formatters.format(FormatType.JSON, "plain text");
            fail();
        } catch (FormatException expected) {
            // Text that is not JSON must raise FormatException rather than come back as text.
            assertTrue(expected.getMessage().startsWith("Parse JSON error"));
        }
    }

    @Test
    public void bundleAndIntentShowNestedExtras() {
        Bundle inner = new Bundle();
        inner.putIntArray("ids", new int[]{1, 2});
        Bundle outer = new Bundle();
        outer.putString("name", "x");
        outer.putBundle("inner", inner);
        String bundle = Formatters.format(FormatType.BUNDLE, outer);
        // The nested bundle is printed inline in Bundle[{...}] form, with the int array shown by
        // its elements.
        assertTrue(bundle, bundle.contains("inner=Bundle[{ids=[1, 2]}]"));
        assertTrue(bundle, bundle.contains("name=x"));

        Intent intent = new Intent("act.SHOW").setComponent(new ComponentName("p.q", "p.q.Main"));
        intent.putExtra("n", 3);
        // The component is printed as p.q/.Main, because the class name starts with the package
        // p.q.
        assertEquals("Intent { act=act.SHOW cmp=p.q/.Main extras=Bundle[{n=3}] }",
                Formatters.format(FormatType.INTENT, intent));
    }

    @Test
    public void throwableThreadStackAndBorder() {
        String t = Formatters.format(FormatType.THROWABLE,
                new IllegalStateException("outer", new java.io.IOException("root")));
        assertTrue(t, t.startsWith("java.lang.IllegalStateException: outer"));
        // The cause is appended after the outer exception's stack, marked with Caused by.
        assertTrue(t, t.contains("Caused by: java.io.IOException: root"));

        assertEquals("Thread: worker", Formatters.format(FormatType.THREAD, new Thread("worker")));

        StackTraceElement a = new StackTraceElement("C", "a", "C.java", 1);
        StackTraceElement b = new StackTraceElement("C", "b", "C.java", 2);
        // After a leading newline, each frame sits on its own tab-indented line. Every frame but
        // the last gets ├ and the last gets └.
        assertEquals("\n\t├ C.a(C.java:1)\n\t└ C.b(C.java:2)",
                Formatters.format(FormatType.STACKTRACE, new StackTraceElement[]{a, b}));

        String border = Formatters.format(FormatType.BORDER, "one\ntwo");
        // Each input line becomes a line prefixed with ║, placed between a top edge starting with
        // ╔ and a bottom edge starting with ╚.
        assertTrue(border, border.startsWith("╔") && border.contains("\n║ one\n║ two\n╚"));
        assertEquals("text", Formatters.format(FormatType.MSG, "text"));
    }
}
