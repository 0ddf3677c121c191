/*
 * Provides one process-wide notifier, a ContextWrapper over the application, whose
 * isNotificationEnabled reports whether this app may post notifications. On API 24 and up it asks
 * NotificationManager directly. Below that it reads the notification app-op through reflection.
 */
package app.notify

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import app.base.BaseApplication
import java.lang.reflect.InvocationTargetException

class AppNotifier : ContextWrapper(BaseApplication.instance) {

    companion object {

        /**
         * Created eagerly when the companion loads, so BaseApplication.instance must already be
         * set by then.
         */
        private val INSTANCE = AppNotifier()

        fun getInstance() = INSTANCE

    }

    private val notificationManager =
            BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val map = LinkedHashMap<String, Any>()

    fun isNotificationEnabled(): Boolean {
        val context: Context = this
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return manager!!.areNotificationsEnabled()
        }
        // Below API 24 the notification op can only be queried through reflection
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        val appInfo = context.applicationInfo
        val pkgName = context.applicationContext.packageName
        val uid = appInfo.uid
        try {
            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrow = appOpsClass.getMethod(
                    "checkOpNoThrow",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java
            )
            // For a static field the argument to get is ignored, so this just reads the op code
            // constant.
            val op = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Int::class.javaObjectType) as Int
            // Any mode other than MODE_ALLOWED, such as ignored or errored, means notifications
            // are off.
            if (checkOpNoThrow.invoke(appOps, op, uid, pkgName) as Int != AppOpsManager.MODE_ALLOWED) {
                return false
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: NoSuchFieldException) {
        } catch (e: InvocationTargetException) {
        } catch (e: IllegalAccessException) {
        } catch (e: RuntimeException) {
        }
        // Reached when the op is allowed or when any reflective step throws; both cases report
        // notifications as enabled.
        return true
    }

}
