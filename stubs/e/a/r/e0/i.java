package e.a.r.e0;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the outside HTTP client's text body (UTF-8).
 */
public class i extends e_2 {
    public i(String text) {
        super("text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
