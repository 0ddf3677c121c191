package app.latex.render.decor;

import android.util.TypedValue;
import text.format.template.config.RenderConfig.ConfigHolder;

public final class LongDashedLine extends DashedLine {
    /**
     * Longer dashes than the DashedLine default: 6dp on, 3dp off.
     */
    public LongDashedLine() {
        this.dashOn = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, ConfigHolder.getContext().getResources().getDisplayMetrics());
        this.dashOff = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, ConfigHolder.getContext().getResources().getDisplayMetrics());
    }
}
