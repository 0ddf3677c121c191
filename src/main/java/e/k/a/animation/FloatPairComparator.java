/*
 * Compares two androidx Pair objects by casting each first element to Float. A greater first value
 * gives 1, a smaller one gives -1, and anything else gives 0, so a NaN first value ties with any
 * pair.
 */
package e.k.a.animation;

import java.util.Comparator;

/**
 * Orders pairs by their {@link Float} first value, ascending.
 */
public class FloatPairComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        androidx.core.util.Pair lhs = (androidx.core.util.Pair) o1;
        androidx.core.util.Pair rhs = (androidx.core.util.Pair) o2;
        return ((Float) lhs.first).floatValue() > ((Float) rhs.first).floatValue() ? 1
                : (((Float) lhs.first).floatValue() < ((Float) rhs.first).floatValue() ? -1 : 0);
    }

    public FloatPairComparator(MatrixState state) {
    }
}
