package app.keyboard

/**
 * Last keyboard heights measured in this process, in pixels.
 */
object KeyboardUtils {
    @JvmStatic
    var actualHeight = 0

    @JvmStatic
    var keyboardHeight = 0
}
