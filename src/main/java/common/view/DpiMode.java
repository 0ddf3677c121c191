package common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

/**
 * Screen unit and view position helpers.
 */
public final class DpiMode {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The view's left and top in the coordinates the ancestor's touch events use, or null when
     * the ancestor is not above the view.
     */
    public static int[] getLocationInAncestor(View view, View ancestor) {
        int[] location = new int[2];
        View current = view;
        while (current != ancestor) {
            location[0] += current.getLeft();
            location[1] += current.getTop();
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return null;
            }
            current = (View) parent;
            location[0] -= current.getScrollX();
            location[1] -= current.getScrollY();
        }
        return location;
    }
}
