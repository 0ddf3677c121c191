package text.format.template;

import org.scilab.forge.jlatexmath.Box;
import org.scilab.forge.jlatexmath.HorizontalBox;

/**
 * Stand-in for the outside math engine's laid-out formula node: a jlatexmath box. Sizes are in
 * units of the formula's size; depth is the part below the baseline.
 */
public class FormulaNode {
    public final Box box;
    public float depth;

    public FormulaNode(Box box) {
        this.box = box;
        this.depth = box.getDepth();
    }

    static FormulaNode of(Box box) {
        return box instanceof HorizontalBox ? new MultiFormulaNode((HorizontalBox) box) : new FormulaNode(box);
    }
}
