/*
 * Grid line choices with integer codes; OFF, code 0, is also the DEFAULT.
 */
package app.camera.settings;

// 网格线设置
public enum GridOverlay implements ConfigOption {
    OFF(0),
    DRAW_3X3(1),
    DRAW_4X4(2),
    DRAW_PHI(3);

    public static final GridOverlay DEFAULT = OFF;
    public int value;

    GridOverlay(int value) {
        this.value = value;
    }
}
