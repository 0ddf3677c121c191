/*
 * Supplies a LayoutInflater tied to a given context, plus a helper that inflates a layout with
 * ViewFactory installed as its Factory2. View creation goes through ViewFactory first. When
 * ViewFactory returns null, the inflater's own handling takes over.
 */
package ui.inflate;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContextLayoutInflater extends LayoutInflater {

    public static final ContextLayoutInflater.Companion COMPANION = new Companion(null);

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The clone is built from newContext only, with no factory set on it.
        return new ContextLayoutInflater(newContext);
    }

    public ContextLayoutInflater(Context context) {
        super(context);
         if (context == null) {
             throw new NullPointerException("context");
         }
    }

    public static final class Companion {
        public final View inflate(Context context, int layoutId) {
            if (context == null) {
                throw new NullPointerException("context");
            } else {
                // A fresh inflater per call, so the factory is set exactly once before it is used.
                LayoutInflater layoutInflater = new ContextLayoutInflater(context);
                layoutInflater.setFactory2(new ViewFactory());
                int sdkInt = Build.VERSION.SDK_INT;
                // A null root with attachToRoot false returns the inflated root view on its own,
                // with no layout params generated from a parent.
                View view = layoutInflater.inflate(layoutId, null, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "inflate(layoutId, null, false)");
                Intrinsics.checkExpressionValueIsNotNull(view, "LegendLayoutInflater(con\u2026ull, false)\n            }");

                return view;
            }
        }

        public Companion(DefaultConstructorMarker marker) {

        }
    }

}
