package app.bounce;

import com.welsato.android.h.parent.watch.R;

/**
 * Attribute arrays of the UI kit's views. PressImageView: 0 alphaMode, 1 pressedColor, 2 useRipple.
 */
public final class Styleables {
    public static final int[] PressImageView = R.styleable.PressImageView;
}
