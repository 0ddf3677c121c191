/*
 * Lookup table indexed by ToastPosition ordinal, for use in switch statements. TOP maps to 1 and
 * CENTER to 2, while DEFAULT keeps the array's initial 0.
 */
package app.bounce.toast;

public final class ToastPositionMapping {
    /**
     * Sized from values(), so it has one slot per constant: three in all.
     */
    public static final int[] $SwitchMap$app$bounce$toast$ToastPosition = new int[ToastPosition.values().length];

    static {
        $SwitchMap$app$bounce$toast$ToastPosition[ToastPosition.TOP.ordinal()] = 1;
        $SwitchMap$app$bounce$toast$ToastPosition[ToastPosition.CENTER.ordinal()] = 2;
    }
}
