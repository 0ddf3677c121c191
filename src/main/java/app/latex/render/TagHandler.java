/*
 * Decides whether a tag with its attributes is accepted, then handles it against the editable
 * output from a start offset.
 */
package app.latex.render;

import android.text.Editable;

import java.util.HashMap;

public interface TagHandler {
    Boolean canHandle(String tag, HashMap<String, String> attributes);

    void handleTag(String tag, Editable output, int start, HashMap<String, String> attributes);
}
