package text.format.template;

/**
 * Stand-in for the outside math engine's global render settings: the font flags every parse
 * uses (bit 1 sans serif, 2 bold, 4 italic, the same bits as jlatexmath's TeXFormula font types).
 */
public final class RenderSettings {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private volatile int flags;

        public void reset() {
            flags = 0;
        }

        public int getFlags() {
            return flags;
        }

        public void enableFlag2() {
            flags |= 2;
        }

        public void enableFlag4() {
            flags |= 4;
        }
    }
}
