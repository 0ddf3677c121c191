package common.statusbar

import android.content.Context

object StatusBarHelper {
    /**
     * The system's status bar height in pixels, or 0 when it defines none.
     */
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
