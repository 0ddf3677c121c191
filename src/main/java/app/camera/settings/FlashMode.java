/*
 * Flash options, each keeping its integer code in value; DEFAULT points at OFF.
 */
package app.camera.settings;

public enum FlashMode implements ConfigOption {
    OFF(0),     // 关灯，默认
    ON(1),      // 打开灯
    AUTO(2),    // 自动开灯
    TORCH(3);   // 手电筒模式

    public static final  FlashMode DEFAULT = OFF;

    public int value;

    FlashMode(int value) {
        this.value = value;
    }
}
