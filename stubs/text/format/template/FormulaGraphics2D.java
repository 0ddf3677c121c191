/*
 * Paints jlatexmath boxes onto the project's graphics layer, with getTransform and setTransform
 * working as a save and restore pair counted by depth.
 */
package text.format.template;

import android.graphics.RectF;

import java.util.IdentityHashMap;

import app.font.Font;
import app.font.TextElement;
import app.geometry.Line;
import app.geometry.Rectangle;
import app.graphics.ColorValue;
import app.graphics.Constants;
import app.graphics.Graphics;
import app.graphics.PathWrapper;
import app.graphics.StrokeStyle;
import ru.noties.jlatexmath.awt.Color;
import ru.noties.jlatexmath.awt.Graphics2D;
import ru.noties.jlatexmath.awt.RenderingHints;
import ru.noties.jlatexmath.awt.Stroke;
import ru.noties.jlatexmath.awt.font.FontRenderContext;
import ru.noties.jlatexmath.awt.geom.AffineTransform;
import ru.noties.jlatexmath.awt.geom.Line2D;
import ru.noties.jlatexmath.awt.geom.Rectangle2D;
import ru.noties.jlatexmath.awt.geom.RoundRectangle2D;

/**
 * Part of the math engine stand-in: the drawing surface jlatexmath's boxes paint on, passed on to
 * the project's own graphics layer (app.graphics). A transform read by getTransform is a saved
 * graphics state, and setTransform with it restores that state.
 */
final class FormulaGraphics2D implements Graphics2D {
    private final Graphics graphics;
    private final IdentityHashMap<AffineTransform, Integer> saved = new IdentityHashMap<>();
    private int depth;
    private Color color;
    private Stroke stroke;
    private ru.noties.jlatexmath.awt.Font font;
    private Font graphicsFont;

    FormulaGraphics2D(Graphics graphics, ColorValue color) {
        this.graphics = graphics;
        setColor(new Color(color.color));
    }

    @Override public Color getColor() { return color; }

    @Override public void setColor(Color c) {
        color = c;
        graphics.setColor(new ColorValue(c.getColorInt()));
    }

    @Override public void fill(Rectangle2D.Float r) { graphics.fillRect(new Rectangle(r.x, r.y, r.w, r.h)); }

    @Override public void draw(Rectangle2D.Float r) { graphics.drawRect(new Rectangle(r.x, r.y, r.w, r.h)); }

    @Override public Stroke getStroke() { return stroke; }

    @Override public void setStroke(Stroke s) {
        stroke = s;
        graphics.setStroke(new StrokeStyle(s.width(), Constants.CAP_BUTT, Constants.JOIN_MITER, s.miterLimit()));
    }

    /**
     * AWT's getTransform returns a copy of the current transform, but this one returns an empty
     * marker and saves the graphics state.
     */
    @Override public AffineTransform getTransform() {
        AffineTransform mark = AffineTransform.create(null);
        saved.put(mark, depth);
        graphics.save();
        depth++;
        return mark;
    }

    @Override public void setTransform(AffineTransform mark) {
        Integer to = saved.remove(mark);
        while (to != null && depth > to) {
            graphics.restore();
            depth--;
        }
    }

    @Override public void translate(double x, double y) { graphics.translate(x, y); }

    @Override public void scale(double x, double y) { graphics.scale(x, y); }

    @Override public ru.noties.jlatexmath.awt.Font getFont() { return font; }

    @Override public void setFont(ru.noties.jlatexmath.awt.Font f) {
        font = f;
        graphicsFont = new Font("", f.typeface(), Math.round(f.size()));
        graphics.setFont(graphicsFont);
    }

    @Override public void drawChars(char[] chars, int offset, int length, int x, int y) {
        new TextElement(new String(chars, offset, length), graphicsFont).draw(graphics, x, y);
    }

    @Override public void draw(Line2D.Float l) { graphics.drawLine(new Line(l.x1, l.y1, l.x2, l.y2)); }

    @Override public void rotate(double theta) { graphics.rotate(theta); }

    @Override public void rotate(double theta, double x, double y) {
        graphics.translate(x, y);
        graphics.rotate(theta);
        graphics.translate(-x, -y);
    }

    /** Outline of the arc as a polyline of short lines. */
    @Override public void drawArc(int x, int y, int w, int h, int start, int extent) {
        int steps = 24;
        double cx = x + w / 2.0, cy = y + h / 2.0, px = 0, py = 0;
        for (int i = 0; i <= steps; i++) {
            double a = Math.toRadians(start + extent * (double) i / steps);
            double qx = cx + Math.cos(a) * w / 2.0, qy = cy - Math.sin(a) * h / 2.0;
            if (i > 0) {
                graphics.drawLine(new Line(px, py, qx, qy));
            }
            px = qx;
            py = qy;
        }
    }

    @Override public void fillArc(int x, int y, int w, int h, int start, int extent) {
        PathWrapper wedge = new PathWrapper();
        wedge.path.moveTo(x + w / 2f, y + h / 2f);
        wedge.path.arcTo(new RectF(x, y, x + w, y + h), -start, -extent);
        wedge.path.close();
        graphics.drawPath(wedge);
    }

    /**
     * The corner arcs are ignored, so a rounded rectangle is drawn with square corners, unlike in
     * AWT.
     */
    @Override public void draw(RoundRectangle2D.Float r) { graphics.drawRect(new Rectangle(r.x, r.y, r.width, r.height)); }

    @Override public FontRenderContext getFontRenderContext() { return new FontRenderContext(); }

    @Override public void fillRect(int x, int y, int w, int h) { graphics.fillRect(new Rectangle(x, y, w, h)); }

    /**
     * No hints are kept: this returns null where AWT returns a copy of the hints, and the two
     * setters below ignore their arguments.
     */
    @Override public RenderingHints getRenderingHints() { return null; }

    @Override public void setRenderingHint(RenderingHints.Key key, Object value) { }

    @Override public void setRenderingHints(RenderingHints hints) { }

    /** Restores every state a getTransform saved and no setTransform restored. */
    void finish() {
        for (; depth > 0; depth--) {
            graphics.restore();
        }
    }
}
