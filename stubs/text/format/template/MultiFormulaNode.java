package text.format.template;

import org.scilab.forge.jlatexmath.Box;
import org.scilab.forge.jlatexmath.HorizontalBox;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the outside math engine's row of formula parts: a jlatexmath HorizontalBox. Its
 * top-level parts are the runs of boxes between the places where jlatexmath allows a line break.
 */
public final class MultiFormulaNode extends FormulaNode {
    public MultiFormulaNode(HorizontalBox box) {
        super(box);
    }

    /** One node per part; a row with no break place is a single part. */
    @SuppressWarnings("unchecked")
    public List<FormulaNode> getChildren() {
        List<Box> boxes;
        List<Integer> breaks;
        try {
            boxes = (List<Box>) field(Box.class, "children").get(box);
            breaks = (List<Integer>) field(HorizontalBox.class, "breakPositions").get(box);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (breaks == null || breaks.isEmpty()) {
            return Collections.singletonList((FormulaNode) this);
        }
        List<FormulaNode> parts = new ArrayList<>();
        HorizontalBox part = new HorizontalBox();
        int next = 0;
        for (int i = 0; i < boxes.size(); i++) {
            // a break place holds the index of the first box after the break
            while (next < breaks.size() && breaks.get(next) <= i) {
                next++;
                if (part.getWidth() != 0) {
                    parts.add(new FormulaNode(part));
                    part = new HorizontalBox();
                }
            }
            part.add(boxes.get(i));
        }
        parts.add(new FormulaNode(part));
        return parts;
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
