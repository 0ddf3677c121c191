/*
 * Kinds of preview surface with integer codes; DEFAULT is GL_SURFACE, code 2, not the first
 * constant.
 */
package app.camera.settings;

// 三种不同类型的预览
public enum PreviewSurface implements ConfigOption {
    SURFACE(0),
    TEXTURE(1),
    GL_SURFACE(2);

    public static final PreviewSurface DEFAULT = GL_SURFACE;
    public int value;

    PreviewSurface(int value) {
        this.value = value;
    }
}
