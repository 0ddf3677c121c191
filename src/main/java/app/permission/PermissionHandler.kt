/*
 * Starts a runtime permission request and routes its outcome to the caller's callbacks. create
 * gets an application context from a fragment. When the fragment has none, it falls back to
 * reflection on the framework's current application, and it wraps the result in a RequestConfig
 * holding a fresh PermissionConfig. Constructing PermissionHandler checks the configured
 * permissions at once. If none are denied it reports success directly; otherwise it starts
 * PermissionActivity with itself as the callback.
 */
package app.permission

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.welsato.parent.module.permission.PermissionActivity
import java.lang.reflect.Method

class PermissionHandler(context: Context, private val config: PermissionConfig) : PermissionActivity.PermissionCallback {
    companion object {
        fun create(fragment: Fragment): RequestConfig {
            val ctx = fragment.context
            val applicationContext: Context? = if (ctx == null || ctx.applicationContext == null) {
                try {
                    val thread = Class.forName("android.app.ActivityThread")
                    val method: Method = thread.getMethod("currentApplication")
                    // Any reflection failure yields null, so RequestConfig may carry a null
                    // context.
                    method.invoke(null) as Application
                } catch (e: Exception) {
                    null
                }
            } else {
                ctx.applicationContext
            }
            return RequestConfig(applicationContext)
        }
    }

    private val context: Context

    init {
        this.context = context.applicationContext
        // The checker and the activity start receive the caller's context; only the stored field
        // holds the application context.
        if (PermissionChecker.INSTANCE.getDeniedPermissions(context, config.permissions).isEmpty()) {
            notifyGranted()
        } else {
            PermissionActivity.start(context, config, this)
        }
    }

    override fun notifyGranted() {
        config.onGranted?.invoke()
    }

    override fun onPermissionDenied(deniedList: List<String>) {
        val onDenied = config.onDenied
        if (onDenied != null) {
            val result = PermissionResult(deniedList)
            onDenied.invoke(result)
        } else {
            Toast.makeText(context, config.deniedMessage, Toast.LENGTH_SHORT).show()
        }
    }

    class RequestConfig(@JvmField val context: Context?) {
        @JvmField
        val config: PermissionConfig = PermissionConfig()
    }
}
