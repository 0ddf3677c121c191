/*
 * Acts as a line background span that paints every registered Decoration overlapping the line
 * being drawn. For each match it finds where the line's text starts, honouring centre or opposite
 * alignment from an AlignmentSpan. It then measures the text that comes before the decoration.
 * Finally it calls draw with the clipped substring, that substring's width, and a top just below
 * the line's descent. Decoration indices are inclusive at both ends and count from the start of
 * the full text.
 */
package app.latex.render.decor;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AlignmentSpan;
import android.text.style.LineBackgroundSpan;

import java.util.ArrayList;
import java.util.Iterator;

public final class LineDecorationBackground implements LineBackgroundSpan {
    public final ArrayList<Decoration> decorations = new ArrayList<>();

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        int lineLeft;
        if (c == null) {
            Intrinsics.checkParameterIsNotNull(c, "c");
            throw null;
        }
        if (p == null) {
            Intrinsics.checkParameterIsNotNull(p, "p");
            throw null;
        }
        if (text == null) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            throw null;
        }
        Iterator<Decoration> it = this.decorations.iterator();
        while (it.hasNext()) {
            Decoration next = it.next();
            // Overlap test with an inclusive endIndex: a decoration over 15..24 touches a line
            // from 10 to 20 (end exclusive), because 24 >= 10 and 15 <= 19.
            if (next.endIndex >= start && next.startIndex <= end - 1) {
                AlignmentSpan.Standard[] spans;
                if (!(text instanceof Spanned)) {
                    lineLeft = left;
                } else if ((spans = ((Spanned) text).getSpans(start, end, AlignmentSpan.Standard.class)) != null && spans.length != 0) {
                    // centered or opposite-aligned lines start where the layout places them
                    if (spans[0].getAlignment() == Layout.Alignment.ALIGN_CENTER || spans[0].getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                        CharSequence lineText = text.subSequence(start, end);
                        TextPaint textPaint = (TextPaint) p;
                        Layout.Alignment alignment = spans[0].getAlignment();
                        // A one-line layout at the real line width reports where the aligned text
                        // begins; p must be a TextPaint for these casts to succeed.
                        lineLeft = left + ((int) new StaticLayout(lineText, textPaint, right - left, alignment, 1.0f, 0.0f, false).getLineLeft(0));
                    } else {
                        lineLeft = left;
                    }
                } else {
                    lineLeft = left;
                }
                // Clips to the line: in that example this takes positions 15 to 19, since endIndex
                // + 1 turns the inclusive end exclusive.
                String string = text.subSequence(Math.max(start, next.startIndex), Math.min(end, next.endIndex + 1)).toString();
                float lineWidth = 0.0f;
                if (next.startIndex > start) {
                    // Unbounded width keeps the prefix on one line, so getLineWidth(0) is its full
                    // width; when the decoration starts at or before the line start the offset
                    // stays 0.
                    lineWidth = new StaticLayout(text.subSequence(start, next.startIndex), (TextPaint) p, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getLineWidth(0);
                }
                next.draw(c, lineLeft + lineWidth, baseline + p.getFontMetricsInt().descent, p.measureText(string), string, p);
            }
        }
    }
}
