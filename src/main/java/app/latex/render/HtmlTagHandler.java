/*
 * Lets a caller-supplied TagHandler process elements during an Android Html.fromHtml parse,
 * including elements Html already knows. The Factory puts an unknown <inject/> element before the
 * markup. When Html reports that element through handleTag, this object keeps the reader's content
 * handler as delegate and puts itself in its place. From then on each SAX event goes to the
 * delegate first, so normal span building continues. Element starts and ends are also tracked on
 * the openTags stack, together with the output length at each start, so every end tag can hand the
 * handler a text range.
 */
package app.latex.render;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class HtmlTagHandler implements Html.TagHandler, ContentHandler {

    /**
     * Html's own content handler, captured once; it stays null until the first handleTag call,
     * which is how that call knows to install the hook.
     */
    public ContentHandler delegate;
    public final TagHandler tagHandler;
    public Editable text;
    /**
     * Stack of the elements started since the hook was installed, with the innermost element last.
     */
    public final ArrayDeque<OpenTag> openTags = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only the first call, for the injected element, does anything. Later calls come back
        // through the delegate's own tag handling and are ignored.
        if (delegate == null) {
            // We keep the output Editable to get the current length
            text = output;
            delegate = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // Records the injected element itself, so that its matching end event finds an entry
            // on the stack.
            openTags.addLast(new OpenTag(tag, output.length(), new HashMap<>(), false));
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        delegate.startElement(uri, localName, qName, attributes);
        // Inside an element whose children are skipped, nested starts are not pushed, so no
        // handler call is ever made for them.
        if (isSkipping()) {
            return;
        }

        HashMap<String, String> attributeMap = new HashMap<>(attributes.getLength());
        for (int i = 0; i < attributes.getLength(); ++i) {
            attributeMap.put(attributes.getLocalName(i), attributes.getValue(i));
        }

        // A true answer marks this element, so the text produced inside it is deleted at its end
        // tag before the handler runs.
        boolean shouldSkipChildContent = tagHandler.canHandle(localName, attributeMap);
        openTags.addLast(new OpenTag(localName, text.length(), attributeMap, shouldSkipChildContent));
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        delegate.endElement(uri, localName, qName);
        // While skipping, an end tag that does not match the innermost entry belongs to a nested
        // child that was never pushed, so it is ignored. On an empty stack the name is compared
        // with an empty string.
        if (!Intrinsics.areEqual(!openTags.isEmpty() ? openTags.peekLast().localName : "", localName) && isSkipping()) {
            return;
        }

        // Unclosed elements above the matching entry are discarded. If no entry matches, the stack
        // empties, pollLast below returns null and nothing is handled.
        while (!openTags.isEmpty() && !Intrinsics.areEqual(openTags.peekLast().localName, localName)) {
            // We ignore mismatching tag pairs
            openTags.pollLast();
        }

        OpenTag openTag = openTags.pollLast();
        if (openTag != null) {
            if (openTag.skipChildren) {
                // Removes everything appended since the element started. For example, with start
                // 10 and length 25 it deletes 15 characters, leaving the handler to insert its own
                // content at textStart.
                text.delete(openTag.textStart, text.length());
            }
            tagHandler.handleTag(localName, text, openTag.textStart, openTag.attributes);
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        delegate.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        delegate.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        delegate.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        delegate.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        delegate.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        delegate.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        delegate.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        delegate.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        delegate.skippedEntity(name);
    }

    /**
     * True when any element on the stack asked for its children to be skipped, not only the
     * innermost one.
     */
    public final boolean isSkipping() {
        for (OpenTag tag : openTags) {
            if (tag.skipChildren) {
                return true;
            }
        }
        return false;
    }

    public HtmlTagHandler(TagHandler tagHandler, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.tagHandler = tagHandler;
    }

    public static final class Factory {
        public final Spanned parseHtml(String html, TagHandler tagHandler) {
            // With a null TagHandler there is no hook, and Html ignores the injected unknown tag.
            HtmlTagHandler htmlTagHandler = tagHandler != null ? new HtmlTagHandler(tagHandler, null) : null;
            // API level N and later take a flags argument; the div flag separates div content from
            // other text with one line break. Both paths pass a null image getter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml("<inject/>" + html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV, null, htmlTagHandler);
            } else {
                return Html.fromHtml("<inject/>" + html, null, htmlTagHandler);
            }
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    public static final Factory FACTORY = new Factory(null);

    public static final class OpenTag {
        public final String localName;
        /**
         * Length of the output Editable when the element started; the handler's range runs from
         * here to the current end of the text.
         */
        public final int textStart;
        public final HashMap<String, String> attributes;
        public final boolean skipChildren;

        public OpenTag(String localName, int textStart, HashMap<String, String> attributeMap,
                boolean skipChildren) {
            this.localName = localName;
            this.textStart = textStart;
            this.attributes = attributeMap;
            this.skipChildren = skipChildren;
        }
    }
}
