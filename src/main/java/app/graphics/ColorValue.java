/*
 * Holds one packed color int; the three-argument form builds an opaque color from 0 to 255
 * channels with Color.rgb.
 */
package app.graphics;

import android.graphics.Color;

public final class ColorValue {
    public int color;

    public ColorValue(int red, int green, int blue) {
        this.color = Color.rgb(red, green, blue);
    }

    public ColorValue(int color) {
        this.color = color;
    }
}
