/*
 * Base activity for the app's screens. Before super.onCreate it decides whether launch tracing
 * should flush, clears a fixed orientation for translucent or floating windows on Android 8.0+,
 * and merges saved state back into the intent. After it, it forwards a source extra, styles a
 * transparent status bar, inflates getLayoutId() and plays an enter transition chosen by
 * transType. onSaveInstanceState and onCreate together keep intent extras across recreation. The
 * first focused window reports cold-launch time and starts the feed task dispatcher, each guarded
 * by shared TraceConfig flags. finish plays the matching exit transition, and onActivityResult
 * resumes continuations stored in resultCallbacks.
 */
package app.base2

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import app.base.BaseApplication
import app.init.FeedTaskHolder
import app.init.TaskManager
import app.launch.LaunchInfo
import app.lifecycle.FeatureFlags
import app.params.EventSink
import app.params.ParamSource
import app.params.Params
import app.prefs.contract.PrefsContract
import app.report.Reporter
import app.timing.ExceptionReporter
import app.trace.TraceConfig
import app.trace.Tracer
import app.util.AppInfoHelper
import com.welsato.android.h.parent.watch.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import androidx.appcompat.app.AppCompatActivity

/**
 * Overall base activity
 * Status bar transparency
 * Enter and exit animations
 * Log report
 * Router Routing Processor
 * Intent extras saved to and restored from Bundle
 * Activity result callback
 */
abstract class BaseActivity : AppCompatActivity(), PrefsContract, ParamSource {
    /**
     * Built from this activity; onCreate passes it the "key_from_source" extra.
     */
    override val dispatcher = EventSink(this)

    /** Activity transition animation type */
    var transType: Int = 0

    /** Whether the transition override is delayed */
    var delayTransOverride: Boolean = false

    /**
     * When the first helper returns false, the intent from the second helper is installed with
     * setIntent, so later calls get it straight from super.getIntent.
     */
    override fun getIntent(): Intent {
        val intent = super.getIntent()
        if (!e.a.s.a.a(intent)) {
            val smartIntent = e.a.s.a.b(intent)
            setIntent(smartIntent)
            return smartIntent
        }
        return intent
    }

    /**
     * The exit transition is applied after super.finish and skipped when delayTransOverride is
     * set. Example: the default transType 0 falls to the else branch, so the activity leaves by
     * sliding out to the right.
     */
    override fun finish() {
        super.finish()
        if (!delayTransOverride) {
            when (transType) {
                // No animation type
                -1 -> overridePendingTransition(
                    R.anim.ui_standard_slide_none,
                    R.anim.ui_standard_slide_none
                )
                // Right switch type
                1 -> overridePendingTransition(
                    R.anim.ui_standard_slide_in_right,
                    R.anim.ui_standard_slide_out_left
                )
                // Pops up the bottom switch type, exits the bottom switch type
                2 -> overridePendingTransition(
                    R.anim.ui_standard_slide_silent_bottom,
                    R.anim.ui_standard_slide_out_bottom
                )
                // No exit animation
                4 -> Unit
                // Left switch type
                else -> overridePendingTransition(
                    R.anim.ui_standard_slide_in_left,
                    R.anim.ui_standard_slide_out_right
                )
            }
        }
    }

    /** Set the status bar transparency */
    open fun applyStatusBarStyle() {
        AppInfoHelper.checkStatusBarSupport()
        val currentWindow: Window? = window
        if (currentWindow != null) {
            // A transparent bar that draws its own background, with translucent status cleared,
            // lets content show through the status bar area.
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            currentWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            currentWindow.statusBarColor = Color.TRANSPARENT
            val decorView = currentWindow.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            AppInfoHelper.checkStatusBarSupport()
            // The flags are OR-ed into the current visibility so flags already set by others are
            // kept; LAYOUT_FULLSCREEN and LAYOUT_STABLE lay content out under the status bar with
            // steady insets.
            decorView.systemUiVisibility =
                systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // On Android 6.0+ the light status bar flag asks for dark icons over the transparent bar;
        // the vendor-specific reflection below requests the same thing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && window.decorView != null) {
            AppInfoHelper.setSystemUiFlags(
                this,
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
            //MIUI
            try {
                val window2 = window
                if (window2 != null) {
                    // Detect MIUI once and cache the result
                    if (!FeatureFlags.miuiChecked) {
                        try {
                            Class.forName("miui.os.Build")
                            FeatureFlags.isMiui = true
                        } catch (ignored: Exception) {}
                        FeatureFlags.miuiChecked = true
                    }
                    if (FeatureFlags.isMiui) {
                        val clazz = window2.javaClass
                        val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                        val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                        val darkModeFlagValue = darkModeFlag.getInt(layoutParams)
                        val extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                        // The same value is passed as both flags and mask, so only that bit is
                        // turned on; any reflection failure is caught and styling continues.
                        extraFlagField.invoke(
                            this.window,
                            darkModeFlagValue,
                            darkModeFlagValue
                        )//dark mode, add corresponding flag can cause function
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AppInfoHelper.setSystemUiFlags(
                                this,
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            )
                        }
                    }
                }
            } catch (ignored: Throwable) {}


            //Flyme
            var isMeizu = false
            // A vendor build is recognised when Build.USER matches the name ignoring case, or when
            // the lower-cased Build.DISPLAY contains it.
            isMeizu = if (!TextUtils.isEmpty(android.os.Build.USER) && android.os.Build.USER.equals("flyme", ignoreCase = true)) {
                true
            } else !TextUtils.isEmpty(android.os.Build.DISPLAY) && android.os.Build.DISPLAY.toLowerCase().contains("flyme")
            if (isMeizu) {
                try {
                    val lp = window.attributes
                    val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                    darkFlag.isAccessible = true
                    meizuFlags.isAccessible = true
                    val bit = darkFlag.getInt(null)
                    // The dark-icon bit is OR-ed into a hidden flags field, and the attributes are
                    // assigned back so the window applies the change; failures are ignored.
                    var value = meizuFlags.getInt(lp)
                    value = value or bit
                    meizuFlags.setInt(lp, value)
                    window.attributes = lp
                } catch (ignored: Throwable) {}

            }
        }
    }

    /**
     * Every resources read resets a non-1 fontScale to 1 and pushes the configuration, so a system
     * font scale such as 1.3 does not enlarge this app's text.
     */
    override fun getResources(): Resources {
        return super.getResources().apply {
            // Keep the font size from following the system setting
            if (configuration.fontScale != 1f) {
                // Set the font scale to 1.
                configuration.fontScale = 1f
                updateConfiguration(configuration, displayMetrics)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Intent extras are stored next to the framework state; onCreate copies them back into the
        // intent, so they survive recreation.
        intent.extras?.let { outState.putAll(it) }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // The report happens once: traceEnabled is cleared first, so later focus gains skip
            // this block.
            if (TraceConfig.traceEnabled && TraceConfig.pendingFlush) {
                TraceConfig.traceEnabled = false

                // Elapsed time is now minus the app's launchTime minus lastFlushTime, reported
                // only if positive. Example: 5000 − 1000 − 500 = 3500 ms.
                LaunchInfo.launchReportTag?.let {
                    (SystemClock.elapsedRealtime() - BaseApplication.companion.getInstance().launchTime - TraceConfig.lastFlushTime).takeIf { e -> e > 0 }?.let { elapsedTime ->
                        Reporter.report(2, it, 30000, elapsedTime)
                        val msg = "cold launch elapsedTime: $elapsedTime"
                        if (Tracer.INSTANCE.isTraceEnabled()) {
                            Log.i("InitTraceUtil", msg)
                        }
                    }
                   }
            }

            // The dispatcher is started at most once, on the first focus gain of any activity that
            // gets past this check.
            if (!TraceConfig.initialized) {
                val config = TaskManager.config
                val debug = config.debug
                val dispatcher = FeedTaskHolder.getDispatcher()

                try {
                    dispatcher.start()
                } catch (t: Exception) {
                    t.printStackTrace()
                    // When errors are rethrown, initialized stays false and the next focus gain
                    // tries again; otherwise the error is reported and the flag is set.
                    if (!TaskManager.config.reportOnlyOnError) {
                        throw t
                    } else {
                        ExceptionReporter.TaskTrace.report(t, "START_FEED_SHOW_TASK_DISPATCHER")
                    }
                }

                TraceConfig.initialized = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Once set to true, pendingFlush stays true. It becomes true only when this activity is
        // created within 200 ms of lastSampleTime.
        if (!TraceConfig.pendingFlush) {
            TraceConfig.pendingFlush =
                SystemClock.elapsedRealtime() - TraceConfig.lastSampleTime < 200
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var isTranslucentOrFloating = false
            // The hidden styleable Window array and ActivityInfo.isTranslucentOrFloating are
            // reached by reflection; any failure leaves the flag false.
            try {
                val className = Class.forName("com.android.internal.R\$styleable")
                val fieldName = className.getField("Window")
                val objectName = fieldName.get(null)
                val intArray = objectName as IntArray
                val array = obtainStyledAttributes(intArray)

                val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating",
                    TypedArray::class.java)
                method.isAccessible = true
                isTranslucentOrFloating = method.invoke(null, array) as Boolean
                array.recycle()
                method.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Clear the requested orientation of translucent or floating activities
            if (isTranslucentOrFloating) {
                // A translucent or floating window gets its requested orientation reset to
                // unspecified before super.onCreate runs.
                try {
                    val field = Activity::class.java.getDeclaredField("mActivityInfo")
                    field.isAccessible = true
                    val o = field.get(this) as ActivityInfo
                    o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    field.isAccessible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }

        // Saved extras are put back into the intent before super.onCreate, so code running from
        // there on sees the restored values.
        savedInstanceState?.let {
            intent.putExtras(it)
        }

        super.onCreate(savedInstanceState)

        // The source extra is optional; the dispatcher gets an event only when it is present.
        this.intent?.let {
            it.getStringExtra("key_from_source")?.let {source ->
                this.dispatcher.onEvent(source)
            }
        }

       // The window styling runs before setContentView, so the first layout already uses the
       // full-screen flags.
       applyStatusBarStyle()
        setContentView(getLayoutId())

        // A transType set before onCreate wins; the "activity_trans_type" extra is used only while
        // transType is still 0.
        intent.let {
            delayTransOverride = it.getBooleanExtra("delay_override_activity_trans", false)
            if (transType == 0) {
                transType = it.getIntExtra("activity_trans_type", 0)
            }
        }// If there is no animation type set, set the animation type

        // The enter mapping differs from finish. Example: 3 slides in from the left here, while 1
        // falls to the else branch and slides in from the right.
        if (!delayTransOverride) {
            when (transType) {
                // No animation type
                -1 -> overridePendingTransition(
                    R.anim.ui_standard_slide_none,
                    R.anim.ui_standard_slide_none
                )
                // Pops up the bottom switch type, exits the bottom switch type
                2 -> overridePendingTransition(
                    R.anim.ui_standard_slide_in_bottom,
                    R.anim.ui_standard_slide_silent_bottom
                )
                // Left switch type
                3 -> overridePendingTransition(
                    R.anim.ui_standard_slide_in_left,
                    R.anim.ui_standard_slide_out_right
                )
                // Right switch type
                else -> overridePendingTransition(
                    R.anim.ui_standard_slide_in_right,
                    R.anim.ui_standard_slide_out_left
                )
            }
        }
    }

    /**
     * Subclasses supply the layout that onCreate inflates.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * Each pending request code maps to a suspended caller waiting for its ActivityResult.
     */
    val resultCallbacks = mutableMapOf<Int, Continuation<ActivityResult>>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for unregistered codes are ignored. A matching entry is resumed and then
        // removed, so each registration is used once.
        resultCallbacks[requestCode]?.let { callback ->
            callback.resume(ActivityResult(resultCode, data))

               resultCallbacks.remove(requestCode)

        }
    }

}
