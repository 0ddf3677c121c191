package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Finds the screen where the user grants the app's permissions: the device maker's (by
 * [manufacturer], lower case) when it can be started, else the system's app details.
 */
class ManufacturerSettings(val context: Context) {
    val manufacturer: String = Build.MANUFACTURER.lowercase()

    fun canStart(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

    fun defaultIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}
