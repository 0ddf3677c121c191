/*
 * Shows one custom-layout toast when run, built from the values captured at construction. run
 * inflates the layout and fills in the icon and text. It then cancels the toast that
 * ToastSingleton last stored and positions the new one by ToastPosition. Finally it shows the
 * toast and stores it back, so the next run replaces it.
 */
package app.bounce.toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.base.BaseApplication
import com.welsato.android.h.parent.watch.R

/**
 * Holds every toast argument so the toast can be built later on whichever thread runs it; a null
 * offsetY means the per-position default is used.
 */
class ToastRunnable(
        val context: Context,
        val text: CharSequence,
        val duration: Int,
        val icon: Drawable?,
        val gravity: ToastPosition,
        val offsetY: Int?
) : Runnable {

    override fun run() {
        val applicationContext = context.applicationContext
        val message = text
        val toastDuration = duration
        val drawable = icon
        val toast = Toast(applicationContext)
        val view = View.inflate(applicationContext, R.layout.ui_standard_layout_common_toast, null)
        (view.findViewById<View>(R.id.icon) as ImageView).let {
            // A null icon sets the ImageView to GONE, so it takes no space beside the text.
            if (drawable != null) {
                it.setImageDrawable(drawable)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        val toastContext = SafeToastContext(applicationContext, toast)
        // On API 25 the toast view's context is replaced with the wrapping context
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                val field = View::class.java.getDeclaredField("mContext")
                field.isAccessible = true
                field.set(view, toastContext)
            } catch (ignored: Throwable) {
            }
        }
        toast.view = view
        (view.findViewById<View>(R.id.text) as TextView).text = message
        toast.duration = toastDuration
        // Cancels the previously stored toast before this one is shown, so the earlier one is
        // dismissed rather than left on screen.
        ToastSingleton.toast?.cancel()
        val toastGravity: Int
        val yOffset: Int
        when (gravity) {

            ToastPosition.TOP -> {
                toastGravity = Gravity.TOP
                yOffset = offsetY ?: 0
            }
            ToastPosition.CENTER -> {
                toastGravity = Gravity.CENTER
                yOffset = offsetY ?: 0
            }
            else -> {
                // With density 2.75 and no offsetY, 2.75 * 24 + 0.5 = 66.5, which toInt truncates
                // to 66 px; the + 0.5 rounds to the nearest pixel.
                toastGravity = Gravity.BOTTOM
                // Default bottom offset of 24dp converted to pixels
                yOffset = offsetY
                        ?: (BaseApplication.instance.resources.displayMetrics.density * 24 + 0.5f).toInt()
            }
        }
        toast.setGravity(toastGravity, 0, yOffset)
        toast.show()
        ToastSingleton.toast = toast
    }

}
