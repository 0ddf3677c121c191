/*
 * White balance presets, each keeping its integer code in value; DEFAULT points at AUTO, code 0.
 */
package app.camera.settings;

// 白平衡设置
public enum WhiteBalance implements ConfigOption {
    AUTO(0),            // 自动（默认）
    INCANDESCENT(1),    // 白炽灯
    FLUORESCENT(2),     // 荧光
    DAYLIGHT(3),        // 日光
    CLOUDY(4);          // 多云

    public static final WhiteBalance DEFAULT = AUTO;

    public int value;

    WhiteBalance(int value) {
        this.value = value;
    }
}
