/*
 * Asks the user for runtime permissions from a blank, transparent-content activity and reports the
 * outcome to a single callback stored statically. start() saves the callback and launches the
 * activity with a PermissionConfig extra. onCreate requests whatever PermissionChecker reports as
 * denied. onRequestPermissionsResult then either reports the result and finishes, or keeps the
 * activity open behind a dialog when some denials can no longer show a rationale; onActivityResult
 * later rechecks those denials. finish() clears the callback, so each launch reports through it at
 * most until the activity closes.
 */
package com.welsato.parent.module.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.ClickAdapter
import app.permission.PermissionChecker
import app.permission.PermissionConfig
import app.permission.PermissionDialog
import app.permission.PermissionHandler
import app.permission.SettingsClickListener
import com.welsato.android.h.parent.watch.R

class PermissionActivity : Activity() {

    /**
     * Receives the outcome: notifyGranted when nothing is left denied, onPermissionDenied with the
     * permission names still denied.
     */
    interface PermissionCallback {
        fun notifyGranted()

        fun onPermissionDenied(deniedList: List<String>)
    }

    companion object {
        private const val EXTRA_PERMISSION_CONFIG = "extra_permission_config"
        private const val REQUEST_CODE = 1000
        /**
         * Static, so it is shared by start() and whichever instance is running; a second start()
         * replaces the first caller's callback, and finish() sets it back to null.
         */
        var callback: PermissionCallback? = null

        fun start(context: Context, config: PermissionConfig, callback: PermissionCallback) {
            val intent = Intent(context, PermissionActivity::class.java)
            // NEW_TASK lets start() be called with a non-Activity context, such as an application
            // or service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(PermissionActivity.EXTRA_PERMISSION_CONFIG, config)
            PermissionActivity.callback = callback
            context.startActivity(intent)
        }
    }

    lateinit var config: PermissionConfig

    /**
     * Filled by onRequestPermissionsResult and read again by onActivityResult; it stays empty
     * until the first permission result arrives.
     */
    private val deniedPermissions = ArrayList<String>()
    /**
     * Decided once in onCreate; when false, no dialog is ever built and denials are reported
     * straight away.
     */
    private var useDialog = false
    var dialog: PermissionDialog? = null
    /**
     * Copies the launch extras, including the config, into the saved state so that a recreated
     * instance can restore them in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val data = this.intent
        val extras = data.extras
        if (extras != null) {
            outState.putAll(extras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Puts the saved extras back on the intent before the config is read, so the
            // getParcelableExtra below finds it after recreation.
            this.intent.putExtras(savedInstanceState)
        }
        // An empty View is the content; the visible UI is only the system permission prompt and
        // the optional dialog.
        this.setContentView(View(this))
        this.config =
            this.intent.getParcelableExtra<PermissionConfig>(PermissionActivity.EXTRA_PERMISSION_CONFIG)!!
        // The dialog needs a layout, a negative button id and the rationale flag; a config missing
        // any of these reports denials without a dialog.
        this.useDialog =
            this.config.dialogLayoutId != -1 && this.config.negativeId != -1 && this.config.showRationaleDialog
        // This local list shadows the field; it comes from PermissionChecker and is used only to
        // decide what to request.
        val deniedPermissions: List<String> = PermissionChecker.INSTANCE.getDeniedPermissions(
            this,
            config.getPermissions()
        )
        if (deniedPermissions.isEmpty()) {
            // The stored callback is notified through the PermissionCallback interface.
            callback?.notifyGranted()
            this.finish()
        } else {
            ActivityCompat.requestPermissions(this, deniedPermissions.toTypedArray(), REQUEST_CODE)
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode is not checked, so any result delivered here rechecks the list built by
        // onRequestPermissionsResult and reports it.
        if (callback != null) {
            val deniedPermissions = ArrayList<String>()
            for (i in this.deniedPermissions) {
                if (ContextCompat.checkSelfPermission(this, i) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(i)
                }
            }
            if (deniedPermissions.isNotEmpty()) callback?.onPermissionDenied(
                deniedPermissions
            )
            else callback?.notifyGranted()
        }
        this.finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for any other request code are ignored and the activity stays open.
        when (requestCode) {
            REQUEST_CODE -> {
                this.deniedPermissions.clear()

                // grantResults is read by the same index as permissions, so each entry is matched
                // with its own permission name.
                for (i in permissions.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        this.deniedPermissions.add(permissions[i])
                    }
                }

                if (this.deniedPermissions.isNotEmpty()) {
                    val permissions: MutableList<String> = ArrayList<String>()

                    for (i in this.deniedPermissions) {
                        // Only denials for which the platform says no rationale should be shown
                        // are kept; these are the ones named in the dialog and handed to
                        // SettingsClickListener.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, i)) {
                            permissions.add(i)
                        }
                    }

                    // If every denial can still show a rationale, the else-if below reports the
                    // full denied list instead of showing the dialog.
                    if (permissions.isNotEmpty()) {
                        if (this.useDialog) {
                            // Collects whichever of the positive, negative and cancel button ids
                            // are configured; -1 marks an id that is not set.
                            val layout: MutableList<Int> = ArrayList<Int>()
                            if (config.positiveId != -1) {
                                layout.add(config.positiveId)
                            }

                            if (config.negativeId != -1) {
                                layout.add(config.negativeId)
                            }

                            if (config.cancelId != -1) {
                                layout.add(config.cancelId)
                            }

                            // The dialog is built only once per instance; on a later result the
                            // existing dialog is shown again with the text and listeners from its
                            // first build.
                            if (this.dialog == null) {
                                this.dialog = PermissionDialog(this, 0, 2)
                                dialog!!.setContentView(config.getDialogLayoutId())
                                dialog!!.getWindow()?.setGravity(17)
                                val colorDrawable = ColorDrawable(0)
                                dialog!!.getWindow()?.setBackgroundDrawable(colorDrawable)
                                dialog!!.getWindow()?.let { window ->
                                    window.setAttributes(
                                        window.getAttributes().apply {
                                            // The dialog is 90 dp narrower than the screen,
                                            // rounded to pixels: with 1080 px width and density 3,
                                            // 90 * 3 + 0.5 = 270.5 truncates to 270, giving 810
                                            // px.
                                            this.width =
                                                dialog!!.getContext().getResources().getDisplayMetrics().widthPixels - (90 * dialog!!.getContext().resources.displayMetrics.density + 0.5f).toInt()
                                        })
                                }
                                // Not cancelable, so the dialog can be left only through the
                                // configured buttons.
                                dialog!!.setCancelable(false)

                                val settingsClickListener = SettingsClickListener(this, permissions)
                                // Every configured button gets the same SettingsClickListener
                                // wrapped in a ClickAdapter, whichever button is pressed.
                                for (it in layout.toIntArray()) {
                                    // Views are cached by id in the dialog
                                    var view: View? = dialog!!.viewCache.get(it)
                                    if (view == null) {
                                        view = dialog!!.findViewById<View>(it)
                                        dialog!!.viewCache.put(it, view)
                                    }
                                    (view as View).setOnClickListener(ClickAdapter(settingsClickListener))
                                }
                                // 替换权限名称
                                if (null != dialog) {
                                    val deniedPermissionsText: MutableList<String> =
                                        mutableListOf()
                                    val textView =
                                        dialog!!.findViewById<View>(config.dialogContentId) as? TextView
                                    if (textView != null) {
                                        // Maps each permission to a group label; permissions with
                                        // no label are skipped by the continue, so they never
                                        // appear in the text.
                                        for (permission in permissions) {
                                            val deniedPermissionText =
                                                when (permission) {
                                                    Manifest.permission.CAMERA ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_camera
                                                        )

                                                    Manifest.permission.BODY_SENSORS ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_sensors
                                                        )

                                                    Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_sms
                                                        )

                                                    Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_phone
                                                        )

                                                    Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_calendar
                                                        )

                                                    Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_contacts
                                                        )

                                                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_location
                                                        )

                                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_external_storage
                                                        )

                                                    Manifest.permission.RECORD_AUDIO ->
                                                        applicationContext.resources.getString(
                                                            R.string.permission_audio
                                                        )

                                                    else -> continue
                                                }

                                            // Several permissions share one label, so READ_SMS and
                                            // SEND_SMS together produce the SMS label only once.
                                            if (!deniedPermissionsText.contains(deniedPermissionText)) {
                                                deniedPermissionsText.add(
                                                    deniedPermissionText
                                                )
                                            }
                                        }
                                        // The prefix and separator put a dot before each label:
                                        // labels Camera and Location give "·Camera\n·Location".
                                        val content =
                                            deniedPermissionsText.joinTo(
                                                StringBuilder(),
                                                "\n·",
                                                "·"
                                            ).toString()
                                        // The joined list is passed as the format argument of the
                                        // permission_list string.
                                        textView.text =
                                            getString(R.string.permission_list, content)
                                    }
                                }
                            }
                            this.dialog?.show()
                            // Returns without finish(), so the activity and the callback stay
                            // alive while the dialog is showing; the outcome is reported later by
                            // onActivityResult.
                            return
                        } else {
                            // Here the callback gets the full denied list, not only the entries
                            // without a rationale.
                            callback?.onPermissionDenied(
                                deniedPermissions
                            )
                        }
                    } else if (callback != null) {
                        callback?.onPermissionDenied(deniedPermissions)
                    }
                } else if (callback != null) {
                    callback?.notifyGranted()
                }
                // Reached on every path that did not show the dialog, after the callback has been
                // told the outcome.
                this.finish()
            }
        }
    }

    /**
     * Dismisses any dialog before the window goes away and clears the static callback, so nothing
     * reaches it after this instance closes.
     */
    override fun finish() {
        if (this.dialog != null) {
            this.dialog!!.dismiss()
        }

        callback = null
        super.finish()
    }

    /**
     * Left empty so Back does nothing; the user has to answer the permission prompt or use the
     * dialog's buttons.
     */
    override fun onBackPressed() {
    }
}
