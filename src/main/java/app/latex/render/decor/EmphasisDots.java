/*
 * Draws a dot under every character of the decorated text except the characters listed in
 * SPACE_CODES. The dot diameter is three quarters of the width of "i" in the current paint. Each
 * dot is centred under its character by measuring the text before it plus half the character's own
 * width.
 */
package app.latex.render.decor;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.collections.ArraysKt;

public final class EmphasisDots extends Decoration {
    /** Space characters that get no dot. */
    public static final Integer[] SPACE_CODES = {32, 160, 8194, 8195, 8201, 8204, 8205};

    @Override
    public void draw(Canvas canvas, float x, int top, float width, String text, Paint p) {
        if (canvas == null) {
            Intrinsics.checkParameterIsNotNull(canvas, "canvas");
            throw null;
        }
        if (text == null) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            throw null;
        }
        if (p == null) {
            Intrinsics.checkParameterIsNotNull(p, "p");
            throw null;
        }
        float dotSize = p.measureText("i") * 0.75f;
        float two = 2;
        float radius = dotSize / two;
        float centerY = top + this.baseOffset + radius;
        char[] charArray = text.toCharArray();
        Intrinsics.checkExpressionValueIsNotNull((Object) charArray, "(this as java.lang.String).toCharArray()");
        int index = 0;
        for (char c : charArray) {
            int nextIndex = index + 1;
            // The prefix width gives the character's left edge: for index 2 this measures the
            // first two characters and adds x.
            float offsetX = p.measureText(text, 0, index) + x;
            float halfCharWidth = p.measureText(String.valueOf(c)) / two;
            // The char is boxed to Integer so it can be compared with the Integer entries of
            // SPACE_CODES.
            if (!ArraysKt.contains(SPACE_CODES, Integer.valueOf(c))) {
                canvas.drawCircle(offsetX + halfCharWidth, centerY, radius, p);
            }
            index = nextIndex;
        }
    }
}
