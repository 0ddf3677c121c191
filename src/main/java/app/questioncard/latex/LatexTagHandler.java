/*
 * Tag callback for the LaTeX/HTML renderer that records img attributes into Ref holders supplied
 * by the caller. These holders are how results reach the code that built the handler. width and
 * height are converted through the wrapper's dpToPx and default to 0, and src defaults to the
 * empty string. answer and inject tags are accepted without effect, while any other tag clears the
 * shared handled flag.
 */
package app.questioncard.latex;

import android.text.Editable;

import com.fenrozo.business.questioncard.views.LatexRenderViewWrapper;

import app.latex.render.TagHandler;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class LatexTagHandler implements TagHandler {
    public final LatexRenderViewWrapper wrapper;
    public final Ref.IntRef widthRef;
    public final Ref.IntRef heightRef;
    public final Ref.ObjectRef srcRef;
    /**
     * Set to false here when an unrecognised tag is met; this handler never sets it true.
     */
    public final Ref.BooleanRef handledRef;

    @Override
    public Boolean canHandle(String tag, HashMap attributes) {
        // Returns false for every tag and attribute set.
        return false;
    }

    @Override
    public void handleTag(String tag,
            Editable output,
            int opening,
            HashMap<String, String> attributes) {
        switch (tag) {
            case "answer":
            case "inject":
                break;
            case "img":
                Ref.IntRef sizeRef = widthRef;
                String value = attributes.get("width");
                // A missing width is stored as 0, which LatexImageCallback later replaces with the
                // bitmap's own width.
                sizeRef.element = value != null ? (int) wrapper.dpToPx(value) : 0;
                sizeRef = heightRef;
                value = attributes.get("height");
                sizeRef.element = value != null ? (int) wrapper.dpToPx(value) : 0;
                Ref.ObjectRef src = srcRef;
                value = attributes.get("src");
                // A missing src becomes an empty string, so readers of srcRef never receive null.
                if (value == null) {
                    value = "";
                }
                src.element = value;
                break;
            default:
                // Any other tag clears the handled flag
                handledRef.element = false;
        }
    }

    public LatexTagHandler(LatexRenderViewWrapper wrapper,
            Ref.IntRef widthRef,
            Ref.IntRef heightRef,
            Ref.ObjectRef srcRef,
            Ref.BooleanRef handledRef) {
        this.wrapper = wrapper;
        this.widthRef = widthRef;
        this.heightRef = heightRef;
        this.srcRef = srcRef;
        this.handledRef = handledRef;
    }
}
