package app.latex.render.decor;

import app.common.ui.util.NptUtils;
import app.latex.text.math.engine.platform.config.ConfigHolder;

public final class LongDashedLine extends DashedLine {
    /**
     * Longer dashes than the DashedLine default: 6dp on, 3dp off.
     */
    public LongDashedLine() {
        this.dashOn = NptUtils.dp2px(ConfigHolder.getContext(), 6);
        this.dashOff = NptUtils.dp2px(ConfigHolder.getContext(), 3);
    }
}
