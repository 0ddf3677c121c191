/*
 * Keeps two parallel lists of scale factors, which CanvasGraphics pushes on save, pops on restore
 * and multiplies on scale. Each transform method only multiplies by the x and y factors at the
 * ends of the lists, with no translation or rotation. Paths and rects are changed in place and
 * returned. Reads fail once a list has been emptied.
 */
package app.graphics;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stacks of x and y scale factors; the last entry of each is the current scale.
 */
public final class ScaleStack {
    public final List<Float> xScales = new ArrayList();
    public final List<Float> yScales = new ArrayList();

    {
        // Seeding each list with 1.0 keeps the current factor readable before any save.
        xScales.add(1.0f);
        yScales.add(1.0f);
    }

    public final Path transformPath(Path path) {

        if (path == null) {
            Intrinsics.checkParameterIsNotNull(path, "path");
            throw null;
        }
        Matrix matrix = new Matrix();
        // The scale is around (0, 0), matching the plain per-coordinate multiplication that scaleX
        // and scaleY use.
        matrix.setScale(currentScaleX(), currentScaleY());
        path.transform(matrix);
        return path;
    }

    public final RectF transformRect(RectF rectF) {
        if (rectF == null) {
            Intrinsics.checkParameterIsNotNull(rectF, "rect");
            throw null;
        }
        // The RectF passed in is mutated and also returned.
        rectF.bottom *= currentScaleY();
        rectF.top *= currentScaleY();
        rectF.left *= currentScaleX();
        rectF.right *= currentScaleX();
        return rectF;
    }

    public final float currentScaleY() {
        return yScales.get(lastYIndex());
    }

    public final float currentScaleX() {
        return xScales.get(lastXIndex());
    }

    public final int lastYIndex() {
        return yScales.size() - 1;
    }

    public final int lastXIndex() {
        return xScales.size() - 1;
    }

    public final float scaleUniform(float value) {
        // The smaller factor keeps sizes from stretching; for example, factors 2 and 0.5 turn 10
        // into 5.
        return value * Math.min(currentScaleX(), currentScaleY());
    }

    public final float scaleX(float value) {
        return currentScaleX() * value;
    }

    public final float scaleY(float value) {
        return currentScaleY() * value;
    }
}
