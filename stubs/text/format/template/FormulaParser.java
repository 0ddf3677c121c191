package text.format.template;

import android.content.Context;

import org.scilab.forge.jlatexmath.TeXConstants;
import org.scilab.forge.jlatexmath.TeXFormula;

import parse.errors.ErrorListener;
import ru.noties.jlatexmath.JLatexMathAndroid;
import text.format.template.config.RenderConfig;

/**
 * Stand-in for the outside math engine's parser. It hands on to jlatexmath-android: TeXFormula
 * parses the TeX and lays it out into boxes, with the fonts that library ships as assets (read
 * through the context RenderConfig holds). A parse error goes to the listener, not to the caller,
 * and what could be parsed is still returned.
 */
public final class FormulaParser {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Context assetContext;

        /** size is the text size in pixels; flags are jlatexmath's font type bits. */
        public ParsedFormula parse(String tex, float size, ErrorListener listener, int flags) {
            synchronized (this) {
                Context context = RenderConfig.ConfigHolder.getContext();
                if (context != assetContext) {
                    JLatexMathAndroid.init(context);
                    assetContext = context;
                }
            }
            TeXFormula formula;
            try {
                formula = new TeXFormula(tex);
            } catch (RuntimeException e) {
                if (listener != null) {
                    listener.onError(e);
                }
                formula = TeXFormula.getPartialTeXFormula(tex);
            }
            FormulaNode node = FormulaNode.of(formula.createTeXIcon(TeXConstants.STYLE_DISPLAY, size, flags).getBox());
            return new ParsedFormula(node, size, false);
        }
    }
}
