package text.format.template;

/** Stand-in for the outside math engine's space around a formula, in pixels. */
public final class FormulaInsets {
    public int top;
    public int left;
    public int bottom;
    public int right;

    public FormulaInsets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public void setLeftMargin(int left) {
        this.left = left;
    }

    public void setRightMargin(int right) {
        this.right = right;
    }
}
