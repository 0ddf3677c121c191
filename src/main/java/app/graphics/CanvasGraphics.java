/*
 * Implements Graphics on an Android Canvas. Every shape is drawn with one shared strokePaint,
 * whose style, color, typeface, text size and stroke settings are changed by the setters and by
 * the fill calls. Coordinates and sizes are multiplied by the ScaleStack's current factors instead
 * of being scaled by the canvas, while rotate and translate act on the canvas matrix. save and
 * restore push and pop both the canvas state and one scale entry, so they must be called in pairs.
 * The no-argument constructor leaves canvas null, and every call that touches it throws until a
 * canvas is assigned.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.font.Font;
import app.geometry.Line;
import app.geometry.Rectangle;

import kotlin.jvm.internal.Intrinsics;

import text.format.template.ColorDefaults;

public final class CanvasGraphics implements Graphics {

    /**
     * While this is null, drawing, save, restore, rotate and translate throw a
     * NullPointerException through Intrinsics.throwNpe; scale and the setters still work.
     */
    public Canvas canvas;

    /**
     * One paint serves all shapes, and TextElement copies its color. Its style is STROKE by
     * default and switches to FILL only between saveStyle and restoreStyle.
     */
    public final Paint strokePaint;
    public ColorValue color;
    public Font font;

    /**
     * This stays null until setStroke runs, and paint width, cap and join keep Paint's defaults
     * until then.
     */
    public StrokeStyle stroke;

    public final ScaleStack transform;

    public final Paint tempPaint;
    /**
     * There is a single slot, so a nested saveStyle would overwrite the outer saved style;
     * restoreStyle restores whatever the last saveStyle stored.
     */
    public Paint.Style savedStyle;

    public CanvasGraphics(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.checkParameterIsNotNull(canvas, "canvas");
            throw null;
        }
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The default color and font are only held in the fields. strokePaint gets a color only
        // through setColor, and a typeface and text size only through setFont. Font("Serif", 0,
        // 10) selects Typeface.SERIF with size 10.
        this.color = ColorDefaults.Companion.defaultColor();
        this.font = new Font("Serif", 0, 10);

        // STROKE makes drawLine and drawRect draw outlines; fillRect and drawPath switch to FILL
        // temporarily.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setSubpixelText(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setLinearText(true);

        tempPaint = new Paint();

        tempPaint.set(strokePaint);
        // The stack starts with one entry of 1.0 for each axis, so drawing before any save or
        // scale is unscaled.
        transform = new ScaleStack();
        this.canvas = canvas;
    }

    /**
     * Callers must assign canvas before drawing.
     */
    public CanvasGraphics() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.color = ColorDefaults.Companion.defaultColor();
        this.font = new Font("Serif", 0, 10);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setSubpixelText(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setLinearText(true);

        tempPaint = new Paint();

        tempPaint.set(strokePaint);
        transform = new ScaleStack();
    }

    public void drawLine(Line line) {
        if (line == null) {
            Intrinsics.checkParameterIsNotNull(line, "line");
            throw null;
        }
        Canvas canvas = this.canvas;
        if (canvas != null) {
            // Each endpoint is scaled by its own axis factor; for example, scales (2, 3) map the
            // line (1, 1)-(4, 5) to (2, 3)-(8, 15).
            canvas.drawLine((float) transform.scaleX((float) line.x1),
                    (float) transform.scaleY((float) line.y1),
                    (float) transform.scaleX((float) line.x2),
                    (float) transform.scaleY((float) line.y2), strokePaint);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public void drawPath(PathWrapper pathWrapper) {
        if (pathWrapper == null) {
            Intrinsics.checkParameterIsNotNull(pathWrapper, "path");
            throw null;
        }
        // Switching to FILL means a path is always filled, never outlined; the previous style
        // comes back after the draw.
        saveStyle();
        // Path.transform changes the wrapper's own path in place, so drawing the same PathWrapper
        // twice scales its points twice.
        Path path = transform.transformPath(pathWrapper.path);
        Canvas canvas = this.canvas;
        if (canvas != null) {
            canvas.drawPath(path, strokePaint);
            restoreStyle();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public void drawRect(Rectangle rectangle) {
        if (rectangle == null) {
            Intrinsics.checkParameterIsNotNull(rectangle, "rectangle");
            throw null;
        }
        // The corner and size become edges; for example, left 2, top 3, width 4, height 5 gives
        // right 6 and bottom 8.
        RectF rectF = new RectF((float) rectangle.left,
                (float) rectangle.top,
                (float) (rectangle.left + rectangle.width),
                (float) (rectangle.top + rectangle.height));

        ScaleStack scaleStack = transform;
        // transformRect scales this freshly made RectF in place.
        RectF scaledRect = scaleStack.transformRect(rectF);
        // Widen sides thinner than one pixel to one pixel around their center.
        if (scaledRect.bottom - scaledRect.top < 1.0f && scaledRect.bottom > scaledRect.top) {
            float centerY = scaledRect.centerY();
            scaledRect.top = centerY - 0.5f;
            scaledRect.bottom = centerY + 0.5f;
        }
        if (scaledRect.right - scaledRect.left < 1.0f && scaledRect.right > scaledRect.left) {
            float centerX = scaledRect.centerX();
            scaledRect.left = centerX - 0.5f;
            scaledRect.right = centerX + 0.5f;
        }
        Canvas canvas = this.canvas;
        if (canvas != null) {
            canvas.drawRect(scaledRect, strokePaint);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * This is drawRect drawn in FILL style, so the one-pixel widening applies to fills as well.
     */
    public void fillRect(Rectangle rectangle) {
        if (rectangle == null) {
            Intrinsics.checkParameterIsNotNull(rectangle, "rectangle");
            throw null;
        }
        saveStyle();
        drawRect(rectangle);
        restoreStyle();
    }

    public final void saveStyle() {
        savedStyle = strokePaint.getStyle();
        strokePaint.setStyle(Paint.Style.FILL);
    }

    public final void restoreStyle() {
        strokePaint.setStyle(savedStyle);
    }

    /**
     * The canvas state and the last scale entry of each axis are popped together. If restore runs
     * more often than save, the base 1.0 entries are removed, and every later scale read fails
     * with index -1.
     */
    public void restore() {
        Canvas canvas = this.canvas;
        if (canvas != null) {
            canvas.restore();
            ScaleStack scaleStack = transform;
            scaleStack.xScales.remove(scaleStack.lastXIndex());
            scaleStack.yScales.remove(scaleStack.lastYIndex());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * The current factors are pushed as a new top entry, so scale calls after this change only
     * that entry. For example, scale 2, save, then scale 3 gives 6, and restore brings it back to
     * 2.
     */
    public void save() {
        Canvas canvas = this.canvas;
        if (canvas != null) {
            canvas.save();
            ScaleStack scaleStack = transform;
            scaleStack.xScales.add(scaleStack.currentScaleX());
            scaleStack.yScales.add(scaleStack.currentScaleY());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Rotation goes to the canvas matrix, not to ScaleStack, and is converted from radians to the
     * degrees Canvas.rotate expects.
     */
    public void rotate(double radians) {
        Canvas canvas = this.canvas;
        if (canvas != null) {
            canvas.rotate((float) Math.toDegrees(radians));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Only the top entry is multiplied in place, and the canvas is untouched; for example, a
     * current x factor of 2 with scale(1.5, 1) becomes 3 while y stays the same.
     */
    public void scale(double x, double y) {
        ScaleStack scaleStack = transform;
        float scaledX = scaleStack.currentScaleX() * (float) x;
        float scaledY = scaleStack.currentScaleY() * (float) y;
        scaleStack.xScales.set(scaleStack.lastXIndex(), scaledX);
        scaleStack.yScales.set(scaleStack.lastYIndex(), scaledY);
    }

    /**
     * Only the x factor is reported, so stroke widths in setStroke ignore the y scale.
     */
    public double getScale() {
        return transform.currentScaleX();
    }

    public void setColor(ColorValue color) {
        if (color == null) {
            Intrinsics.checkParameterIsNotNull(color, "color");
            throw null;
        }
        this.color = color;
        // The paint color changes only here, and TextElement draws text in this same color.
        strokePaint.setColor(color.color);
    }

    public void setFont(Font font) {
        if (font == null) {
            Intrinsics.checkParameterIsNotNull(font, "font");
            throw null;
        }
        this.font = font;
        strokePaint.setTypeface(this.font.typeface);
        // Text size is scaled by the smaller factor at the time of this call; later scale calls
        // have no effect on it until setFont runs again.
        strokePaint.setTextSize(this.transform.scaleUniform(this.font.style));
    }

    /**
     * A null style is stored, and the paint keeps its previous stroke settings.
     */
    public void setStroke(StrokeStyle strokeStyle) {
        this.stroke = strokeStyle;
        StrokeStyle current = this.stroke;
        if (current != null) {
            // Width and miter limit are scaled by the x factor; for example, width 1.5 at scale 2
            // becomes 3.
            strokePaint.setStrokeWidth((float) (getScale() * current.width));
            strokePaint.setStrokeMiter((float) (getScale() * current.miterLimit));

            Paint.Cap cap;
            // Cap codes: 0 is butt, 1 is round, 2 is square, and any other value falls back to
            // butt.
            if (current.cap != Constants.CAP_BUTT) {
                if (current.cap == 1) {
                    cap = Paint.Cap.ROUND;
                } else if (current.cap == 2) {
                    cap = Paint.Cap.SQUARE;
                } else {
                    cap = Paint.Cap.BUTT;
                }
            } else {
                cap = Paint.Cap.BUTT;
            }
            strokePaint.setStrokeCap(cap);

            Paint.Join join;
            // Join codes: 0 is miter, 1 is round, 2 and any other value are bevel.
            if (current.join != 2) {
                if (current.join == Constants.JOIN_MITER) {
                    join = Paint.Join.MITER;
                } else if (current.join == 1) {
                    join = Paint.Join.ROUND;
                } else {
                    join = Paint.Join.BEVEL;
                }
            } else {
                join = Paint.Join.BEVEL;
            }
            strokePaint.setStrokeJoin(join);
        }
    }

    /**
     * The offsets are scaled by the current factors before being added to the canvas matrix. That
     * translation stays until restore pops the canvas state.
     */
    public void translate(double x, double y) {
        Canvas canvas = this.canvas;
        if (canvas != null) {
            canvas.translate(this.transform.scaleX((float) x),
                    this.transform.scaleY((float) y));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
