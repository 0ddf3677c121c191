/*
 * Source that opens an input stream and is closed when done.
 */
package app.zoom;

import java.io.InputStream;

public interface StreamSource {
  InputStream openStream();
  void close();
}
