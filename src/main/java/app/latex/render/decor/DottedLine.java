package app.latex.render.decor;

import android.util.TypedValue;

import text.format.template.config.RenderConfig.ConfigHolder;

/** Dotted line under the text range: dashes as long as the line is thick. */
public final class DottedLine extends DashedLine {
    public DottedLine() {
        this.dashOn = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, ConfigHolder.getContext().getResources().getDisplayMetrics());
        this.dashOff = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, ConfigHolder.getContext().getResources().getDisplayMetrics());
    }
}
