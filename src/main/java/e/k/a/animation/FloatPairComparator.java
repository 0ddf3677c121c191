package e.k.a.animation;

import java.util.Comparator;

/**
 * Orders pairs by their {@link Float} first value, ascending.
 */
public class FloatPairComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        o.h.i.b lhs = (o.h.i.b) o1;
        o.h.i.b rhs = (o.h.i.b) o2;
        // Non-Float first values throw ClassCastException; NaN compares equal to everything.
        return ((Float) lhs.a_4).floatValue() > ((Float) rhs.a_4).floatValue() ? 1
                : (((Float) lhs.a_4).floatValue() < ((Float) rhs.a_4).floatValue() ? -1 : 0);
    }

    /**
     * The state argument is not kept.
     */
    public FloatPairComparator(MatrixState state) {
    }
}
