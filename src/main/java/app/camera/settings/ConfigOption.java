package app.camera.settings;

/**
 * 记录一个参数选项
 */
public interface ConfigOption {
    // Marker interface
}
