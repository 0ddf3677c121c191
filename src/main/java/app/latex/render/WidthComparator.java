/*
 * Orders SnapShotSpec items by ascending width; any other element type fails the cast.
 */
package app.latex.render;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class WidthComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(Integer.valueOf(((SnapShotSpec) first).width), Integer.valueOf(((SnapShotSpec) second).width));
    }
}
