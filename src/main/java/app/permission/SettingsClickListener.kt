/*
 * Decides what a button press in PermissionActivity's dialog does. For the positive button it
 * picks a permission editor by substring match on helper.manufacturer. It tries each candidate
 * activity in turn with canStart and falls back to helper.defaultIntent. It then launches that
 * intent, dismisses the dialog and, in call-on-start mode, finishes the activity. The negative and
 * cancel buttons instead report deniedList to the shared PermissionActivity.callback and finish.
 */
package app.permission

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welsato.parent.module.permission.PermissionActivity

// Handles the permission dialog buttons: opens the vendor's permission settings or reports the denial.
class SettingsClickListener(private val activity: PermissionActivity, private val deniedList: List<String>) : (View) -> Unit {

    override fun invoke(v: View) {
        if (v.id == activity.config.positiveId) {
            val helper = ManufacturerSettings(activity)
            var intent: Intent
            // With callOnStart set, plain startActivity is used; otherwise startActivityForResult
            // with request code 1001 delivers a result back to the host activity.
            val callOnStart: Boolean = activity.config.isCallOnStart
            if (helper.manufacturer.contains("huawei")) {
                val context = helper.context
                intent = Intent()
                intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
                // When canStart rejects this component, the default settings intent replaces it.
                if (!helper.canStart(context, intent)) {
                    intent = helper.defaultIntent(context)
                }
            } else if (helper.manufacturer.contains("xiaomi")) {
                val context = helper.context
                intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.putExtra("extra_pkgname", context.packageName)
                if (!helper.canStart(context, intent)) {
                    // The same intent object is retargeted with setClassName, so the action and
                    // package extra set above stay on each later candidate.
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                    if (!helper.canStart(context, intent)) {
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                        if (!helper.canStart(context, intent)) {
                            intent = helper.defaultIntent(context)
                        }
                    }
                }
            } else if (helper.manufacturer.contains("oppo")) {
                val context = helper.context
                intent = Intent()
                // The extra is set before the first component, so both candidates in this branch
                // carry it.
                intent.putExtra("packageName", context.packageName)
                intent.setClassName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity")
                if (!helper.canStart(context, intent)) {
                    intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionAppListActivity")
                    if (!helper.canStart(context, intent)) {
                        intent = helper.defaultIntent(context)
                    }
                }
            } else if (helper.manufacturer.contains("vivo")) {
                val context = helper.context
                intent = Intent()
                intent.putExtra("packagename", context.packageName)
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                if (!helper.canStart(context, intent)) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")
                    if (!helper.canStart(context, intent)) {
                        intent = helper.defaultIntent(context)
                    }
                }
            } else if (helper.manufacturer.contains("meizu")) {
                val context = helper.context
                intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                intent.putExtra("packageName", context.packageName)
                intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity")
                if (!helper.canStart(context, intent)) {
                    intent = helper.defaultIntent(context)
                }
            } else {
                // A manufacturer matching none of the branches goes straight to the default
                // intent.
                intent = helper.defaultIntent(helper.context)
            }
            // If launching throws, the default intent is tried once more in the same mode; an
            // exception from that second attempt is not caught here.
            try {
                if (callOnStart) (helper.context as Activity).startActivity(intent) else (helper.context as Activity).startActivityForResult(intent, 1001)
            } catch (e: Exception) {
                val defaultIntent: Intent = helper.defaultIntent(helper.context)
                if (callOnStart) (helper.context as Activity).startActivity(defaultIntent) else (helper.context as Activity).startActivityForResult(defaultIntent, 1001)
            }
            activity.dialog?.dismiss()
            // When call-on-start mode is off, the activity is left open rather than finished.
            if (activity.config.isCallOnStart) {
                activity.finish()
            }
        } else if (v.id == activity.config.negativeId || v.id == activity.config.cancelId) {
            // callback is a shared companion field and may be null, in which case the denial goes
            // unreported but the activity still finishes; clicks on any other view id do nothing.
            PermissionActivity.callback?.onPermissionDenied(deniedList)
            activity.finish()
        }
    }
}
