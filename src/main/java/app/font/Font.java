/*
 * Builds a font value in one of three ways: from an asset path, from a Typeface already made, or
 * from a family name plus a style code. It keeps the typeface, the name and an int that the last
 * two constructors fill from their size argument. The field named style holds that size, and
 * TextElement and CanvasGraphics use it as the text size. matches compares all three fields.
 * toTypefaceStyle is used only by the name-based constructor, when no built-in family was chosen.
 */
package app.font;

import android.graphics.Typeface;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import text.format.template.config.RenderConfig.ConfigHolder;

public final class Font {
    public Typeface typeface;
    public String fontName;
    public int style;

    /**
     * Codes 1, 2 and 3 pass through unchanged and every other value becomes 0, which lines up with
     * Typeface's normal, bold, italic and bold-italic constants; for example 2 returns 2, while 5
     * or -1 return 0.
     */
    public final int toTypefaceStyle(int fontStyle) {
        int typefaceStyle;
        if (fontStyle != 1) {
            typefaceStyle = fontStyle != 2 ? fontStyle != 3 ? 0 : 3 : 2;
        } else {
            typefaceStyle = 1;
        }
        return typefaceStyle;
    }

    /**
     * Name and typeface are compared with equals, and two nulls count as equal; a null argument
     * throws instead of returning false.
     */
    public final boolean matches(Font font) {
        if (font == null) {
            Intrinsics.checkParameterIsNotNull(font, "f");
            throw null;
        }
        return Intrinsics.areEqual((Object) this.fontName, (Object) font.fontName) && Intrinsics.areEqual(this.typeface, font.typeface) && this.style == font.style;
    }

    /**
     * The typeface is loaded from the app's assets through the context that ConfigHolder returns.
     * style stays at 1 here, so text drawn with this font is size 1 until something else sets it.
     */
    public Font(String path) {
        if (path == null) {
            Intrinsics.checkParameterIsNotNull(path, "path");
            throw null;
        }
        this.style = 1;
        this.fontName = "";
        this.fontName = path;
        this.typeface = Typeface.createFromAsset(ConfigHolder.getContext().getAssets(), path);
        Log.d("Font", path);
    }

    /**
     * There are no null checks here, so both name and typeface may end up null.
     */
    public Font(String name, Typeface typeface, int size) {
        this.style = 1;
        this.fontName = "";
        this.fontName = name;
        this.typeface = typeface;
        this.style = size;
    }

    public Font(String name, int fontStyle, int size) {
        if (name == null) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            throw null;
        }
        this.style = 1;
        this.fontName = "";
        // The built-in Serif and SansSerif families are chosen only when fontStyle is 0. For
        // example, ("Serif", 1, 10) skips this block and is made by Typeface.create as bold.
        if (fontStyle == 0) {
            if (Intrinsics.areEqual((Object) name, (Object) "Serif")) {
                this.typeface = Typeface.SERIF;
            } else if (Intrinsics.areEqual((Object) name, (Object) "SansSerif")) {
                this.typeface = Typeface.SANS_SERIF;
            }
        }
        // This runs for any other name or style code, and also when fontStyle is 0 but the name is
        // neither built-in family.
        if (this.typeface == null) {
            this.typeface = Typeface.create(name, toTypefaceStyle(fontStyle));
        }
        this.fontName = name;
        this.style = size;
    }
}
