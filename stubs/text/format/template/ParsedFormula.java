package text.format.template;

import org.scilab.forge.jlatexmath.Box;

import app.graphics.ColorValue;
import app.graphics.Graphics;
import app.graphics.GraphicsHolder;

/**
 * Stand-in for the outside math engine's laid-out formula at a size (as jlatexmath's TeXIcon is):
 * pixel width and height with the space around it, drawn through the project's graphics layer.
 */
public final class ParsedFormula {
    public final FormulaNode node;
    /** The size the node was laid out for: pixels per unit of its boxes. */
    public final float settings;
    public final float size;
    /** Space around the formula; margins is the same space, named for its sides. */
    public final FormulaInsets padding;
    public final FormulaInsets margins;

    /** Unless trueValues, the formula gets a margin of 0.18 of its size on every side. */
    public ParsedFormula(FormulaNode node, float settings, boolean trueValues) {
        this.node = node;
        this.settings = settings;
        this.size = settings;
        int margin = trueValues ? 0 : (int) (0.18f * settings);
        this.padding = new FormulaInsets(margin, margin, margin, margin);
        this.margins = padding;
    }

    public int getWidth() {
        return (int) (node.box.getWidth() * size + 0.99 + padding.left + padding.right);
    }

    public int getHeight() {
        Box box = node.box;
        return (int) ((box.getHeight() + box.getDepth()) * size + 0.99 + padding.top + padding.bottom);
    }

    /** Draws with its top-left corner at (x, y), everything scaled by scale. */
    public void draw(ColorValue color, GraphicsHolder holder, int x, int y, float scale) {
        Graphics graphics = holder.graphics;
        graphics.save();
        graphics.translate(x, y);
        graphics.scale(scale, scale);
        FormulaGraphics2D g2 = new FormulaGraphics2D(graphics, color);
        g2.scale(size, size);
        node.box.draw(g2, padding.left / size, padding.top / size + node.box.getHeight());
        g2.finish();
        graphics.restore();
    }
}
