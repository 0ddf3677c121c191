package e.a.r.e0;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the outside HTTP client's response body type: its media type (a) and its content
 * stream (d).
 */
public interface g {
    String a();

    InputStream d() throws IOException;
}
