package app.latex.render.filter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.latex.render.decor.LatexTag;

/**
 * Tags whose content the question renderer keeps: those Html.fromHtml handles, the renderer's own
 * tags, and the document tags around them. Any other tag, or one that brings its own image in
 * data-img, is a custom tag: its content is dropped and it becomes an image.
 */
public final class TagFilter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final Set<String> known = new HashSet<>(Arrays.asList(
                "html", "head", "body", "inject", "br", "p", "ul", "li", "div", "span", "strong", "b",
                "em", "cite", "dfn", "i", "big", "small", "font", "blockquote", "tt", "a", "u", "del",
                "s", "strike", "sup", "sub", "h1", "h2", "h3", "h4", "h5", "h6", "img",
                "answer", "ruby", "rt"));

        Companion() {
            for (LatexTag tag : LatexTag.values()) {
                known.add(tag.tag);
            }
        }

        public boolean isKnownTag(String tag, HashMap attributes) {
            return known.contains(tag) && (attributes == null || !attributes.containsKey("data-img"));
        }
    }
}
