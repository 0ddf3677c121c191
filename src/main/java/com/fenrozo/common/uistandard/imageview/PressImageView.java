/*
 * An image view that shows a pressed look without a separate pressed asset. Each time an image is
 * set, the plain drawable is kept in normalDrawable. It is then either wrapped in a RippleDrawable
 * tinted with pressedColor, or paired with a half-transparent or color-filtered copy inside a
 * StateListDrawable for the pressed, focused, disabled and selected states. The constructor reads
 * the three options from XML and then wraps whatever image the superclass already set.
 */
package com.fenrozo.common.uistandard.imageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.welsato.android.h.parent.watch.R;

import app.bounce.Styleables;

import androidx.appcompat.widget.AppCompatImageView;

public class PressImageView extends AppCompatImageView {
    /**
     * Field initializers run after the superclass constructor, so this is still 0 while that
     * constructor runs, and setImageDrawable then passes images through unwrapped.
     */
    public int pressedColor = ContextCompat.getColor(getContext(), R.color.ui_standard_button_pressed_cover_alpha_20);
    public boolean alphaMode;
    public boolean useRipple;

    public PressImageView(Context context) {
        this(context, null);
    }

    public PressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // attribute indices within Styleables.PressImageView
            TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.PressImageView);
            // Index 1 is the pressed color, 0 is alpha mode and 2 is ripple mode; without attrs
            // the defaults stay.
            pressedColor = ta.getColor(1,
                ContextCompat.getColor(context, R.color.ui_standard_button_pressed_cover_alpha_20));
            alphaMode = ta.getBoolean(0, false);
            useRipple = ta.getBoolean(2, false);
            ta.recycle();
        }
        normalDrawable = getDrawable();
        if (useRipple) {
            applyRippleDrawable();
        } else {
            // The pressed copy comes from the constant state so that mutate() on it changes only
            // the copy, not the normal image; a drawable without a constant state gets no pressed
            // variant.
            Drawable originDrawable = getDrawable();
            Drawable.ConstantState constantState = originDrawable != null
                    ? originDrawable.getConstantState()
                    : null;
            pressedDrawable = constantState != null
                    ? constantState.newDrawable()
                    : null;
            applyStateDrawable();
        }
    }

    //状态drawable
    public Drawable normalDrawable;
    public Drawable pressedDrawable;

    public final void applyStateDrawable() {
        // A null image clears the shown drawable.
        if (normalDrawable == null) {
            super.setImageDrawable(null);
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable pressedDrawable = this.pressedDrawable;
        // Without a pressed copy only the normal image is added, so the view looks the same in
        // every state.
        if (pressedDrawable != null) {
            if (alphaMode) {
                // 127 of 255 shows the image at about half opacity.
                pressedDrawable.mutate().setAlpha(127);
            } else {
                // SRC_ATOP paints pressedColor only over the image's opaque pixels.
                pressedDrawable.mutate().setColorFilter(new PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP));
            }
            int[] statePressed = {android.R.attr.state_pressed};
            stateListDrawable.addState(statePressed, pressedDrawable);
            int[] stateFocused = {android.R.attr.state_focused};
            stateListDrawable.addState(stateFocused, pressedDrawable);
            int[] stateEnabled = {-android.R.attr.state_enabled};
            stateListDrawable.addState(stateEnabled, pressedDrawable);
            int[] stateSelect = {android.R.attr.state_selected};
            stateListDrawable.addState(stateSelect, pressedDrawable);
        }
        // The empty state set matches every state, and StateListDrawable picks the first match, so
        // this entry must come after the others.
        stateListDrawable.addState(new int[0], normalDrawable);
        Drawable oldDrawable = stateListDrawable;
        // Padding is read before the swap and set again after it, so the view keeps the same
        // padding.
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        super.setImageDrawable(oldDrawable);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public final void applyRippleDrawable() {
        if (normalDrawable != null) {
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(pressedColor),
                    normalDrawable, null);
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            super.setImageDrawable(rippleDrawable);
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            super.setImageDrawable(null);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A pressedColor of 0, which XML can also supply, bypasses wrapping and leaves
        // normalDrawable unchanged.
        if (pressedColor == 0) {
            super.setImageDrawable(drawable);
        } else {
            if (useRipple) {
                normalDrawable = drawable;
                applyRippleDrawable();
            } else {
                normalDrawable = drawable;
                Drawable.ConstantState constantState = drawable != null
                        ? drawable.getConstantState()
                        : null;
                pressedDrawable = constantState != null
                        ? constantState.newDrawable()
                        : null;
                applyStateDrawable();
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Loading the resource twice gives separate instances for the normal and pressed images;
        // unlike setImageDrawable, this path does not check pressedColor.
        normalDrawable = ContextCompat.getDrawable(getContext(), resId);
        if (useRipple) {
            applyRippleDrawable();
        } else {
            pressedDrawable = ContextCompat.getDrawable(getContext(), resId);
            applyStateDrawable();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Only stores the flag; it takes effect on the next image set, not on the current one.
     */
    public final void setAlphaMode(boolean value) {
        alphaMode = value;
    }
}
