/*
 * Maps a numeric blank type to the placeholder text shown for a blank: full-width parentheses for
 * types 1 and 7, an underline for types 2 and 43, and an empty string for every other type.
 */
package app.latex.render;

import kotlin.collections.CollectionsKt;

public final class BlankMarkers {
    public static final BlankMarkers INSTANCE = new BlankMarkers();

    static {
        CollectionsKt.listOf(new String[]{"", "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩", "⑪", "⑫", "⑬", "⑭", "⑮", "⑯", "⑰", "⑱", "⑲", "⑳"});
    }

    public final String blankFor(int type) {
        switch (type) {
            case 1:
                return "（ ）";
            case 2:
                return "_______";
            case 3:
                break;
            case 4:
                break;
            case 7:
                return "（ ）";
            case 43:
                return "_______";
        }
        return "";
    }
}
