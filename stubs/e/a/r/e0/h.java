package e.a.r.e0;

/**
 * Stand-in for the outside HTTP client's request body: its media type and bytes.
 */
public interface h {
    String mimeType();

    byte[] bytes();
}
