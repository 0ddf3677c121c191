package text.format.template;

import android.graphics.Color;

import app.graphics.ColorValue;

/** Stand-in for the outside math engine's colour defaults: formulas are drawn black unless told otherwise. */
public final class ColorDefaults {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public ColorValue defaultColor() {
            return new ColorValue(Color.BLACK);
        }
    }
}
