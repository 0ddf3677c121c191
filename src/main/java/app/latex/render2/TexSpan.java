/*
 * Replaces its text range with a parsed formula drawn at a fixed scale. The constructor
 * precomputes the scaled width, the full height and the depth below the baseline. getSize reports
 * these as font metrics so the line makes room for the formula. draw paints the formula in the
 * text paint's colour, with the formula's baseline on the text baseline.
 */
package app.latex.render2;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import text.format.template.FormulaNode;
import text.format.template.ParsedFormula;
import app.graphics.CanvasHolder;
import app.graphics.ColorValue;

public class TexSpan extends ReplacementSpan {
    public final int ascent;
    public final int descent;
    public final float scale;
    public final ParsedFormula teXIcon;
    public final int width;

    public TexSpan(ParsedFormula parsedFormula, float scale) {
        if (parsedFormula == null) {
            Intrinsics.checkParameterIsNotNull(parsedFormula, "teXIcon");
            throw null;
        }
        this.teXIcon = parsedFormula;
        this.scale = scale;
        this.width = (int) (parsedFormula.getWidth() * this.scale);
        // getSize and draw treat this as the full scaled height; the part above the baseline is
        // ascent - descent.
        this.ascent = (int) (this.teXIcon.getHeight() * this.scale);
        ParsedFormula parsedFormula2 = this.teXIcon;
        FormulaNode formulaNode = parsedFormula2.node;
        if (formulaNode == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // depth below the baseline, rounded up to whole units before scaling
        this.descent = (int) ((int) (formulaNode.depth * parsedFormula2.size + 0.99 + parsedFormula2.padding.bottom) * this.scale);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        if (paint == null) {
            Intrinsics.checkParameterIsNotNull(paint, "paint");
            throw null;
        }
        if (charSequence == null) {
            Intrinsics.checkParameterIsNotNull(charSequence, "text");
            throw null;
        }
        // Metrics are filled only when the layout passes an object, while the advance returned is
        // the scaled width either way. For ascent 30 and descent 8 the line gets ascent -22 and
        // descent 8.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = -(this.ascent - this.descent);
            fontMetricsInt.top = -(this.ascent - this.descent);
            fontMetricsInt.bottom = this.descent;
            fontMetricsInt.descent = this.descent;
        }
        return this.width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (canvas == null) {
            Intrinsics.checkParameterIsNotNull(canvas, "canvas");
            throw null;
        }
        if (charSequence == null) {
            Intrinsics.checkParameterIsNotNull(charSequence, "text");
            throw null;
        }
        if (paint != null) {
            // The y argument is the formula's top: baseline 100 with ascent 30 and descent 8 draws
            // from 78, so exactly descent pixels fall below the baseline.
            this.teXIcon.draw(new ColorValue(paint.getColor()), new CanvasHolder(canvas), (int) x, (y - this.ascent) + this.descent, this.scale);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "paint");
            throw null;
        }
    }
}
