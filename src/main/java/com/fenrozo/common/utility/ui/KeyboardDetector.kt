/*
 * Measures the soft keyboard on each global layout pass of rootView and reports it to
 * TouchCallback listeners. onGlobalLayout takes the root height, removes the status bar and a
 * bottom stable inset read by reflection, then subtracts the visible window frame; any positive
 * remainder counts as an open keyboard. New heights are saved to the "keyboard.info" preferences
 * and to KeyboardUtils, and listeners hear of height changes and of show or hide. The detector
 * detaches itself once the keyboard is hidden, and the destroy callback only empties the listener
 * list.
 */
package com.fenrozo.common.utility.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.base.BaseApplication
import app.keyboard.KeyboardUtils
import ui.touch.ReflectFields
import ui.touch.TouchCallback
import common.statusbar.StatusBarHelper
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CopyOnWriteArrayList

class KeyboardDetector : ViewTreeObserver.OnGlobalLayoutListener, LifecycleObserver {
    /**
     * rootView, visibleFrame, listeners and context are lateinit and must be assigned before
     * onGlobalLayout or stopListening runs.
     */
    private lateinit var rootView: View // 最外层view
    private lateinit var visibleFrame: Rect // view可见边框范围
    private var keyboardHeight = 0 // 软键盘的高度
    private var minKeyboardHeight = 0 // 软键盘高度的最小值
    private var isListening //是否正在监听软键盘的变化
            = false
    /**
     * Copy-on-write, so the loops below iterate a snapshot even if callbacks change the list.
     */
    private lateinit var listeners: CopyOnWriteArrayList<TouchCallback> // 外部设置的监听
    private var keyboardShown = false //软键盘的显示状态

    private var lastDetectedHeight = 0
    private lateinit var context: FragmentActivity
    private var isDismissPending = false

    /**
     * 整个页面发生变化会走这里
     * 通过页面的状态计算键盘的高度
     */
    override fun onGlobalLayout() {
        isListening = true
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        var statusBarHeight = 0
        // A frame starting at 0 subtracts no status bar; otherwise the larger of the frame top and
        // the helper's height is used.
        if (visibleFrame.top != 0) {
            statusBarHeight = Math.max(visibleFrame.top, StatusBarHelper.statusBarHeight(context))
        }
        val screenHeight = rootView.height - statusBarHeight
        var hideStatusHeight = 0 //底部功能栏高度
        rootView?.let {
            // 通过反射读取 View.mAttachInfo.mStableInsets 的底部高度
            hideStatusHeight = try {
                // Field lookups are cached in ReflectFields so getDeclaredField runs once; any
                // failure, including a null insets value failing the Rect cast, yields 0.
                if (ReflectFields.attachInfoField == null) {
                    ReflectFields.attachInfoField = View::class.java.getDeclaredField("mAttachInfo")
                    ReflectFields.attachInfoField?.isAccessible = true
                }
                val attachInfo = ReflectFields.attachInfoField?.get(it)
                if (attachInfo != null) {
                    if (ReflectFields.stableInsetsField == null) {
                        ReflectFields.stableInsetsField = attachInfo.javaClass.getDeclaredField("mStableInsets")
                        ReflectFields.stableInsetsField?.isAccessible = true
                    }
                    (ReflectFields.stableInsetsField?.get(attachInfo) as Rect).bottom
                } else {
                    0
                }
            } catch (e: Exception) {
                0
            }
        }

        // Example: root height 2400, frame top 80, helper height 72, bottom inset 0 and frame
        // height 1500 give 2320 - 0 - 1500 = 820.
        var heightDiff: Int = screenHeight - hideStatusHeight - visibleFrame.height()

        // Shadows the field of the same name; any positive difference counts as shown, while the
        // 100 dp threshold below only gates saving the actual height.
        val keyboardShown = heightDiff > 0
        if (keyboardShown) {
            isDismissPending = false
        }
        // 100 dp in pixels, rounded: at density 3.0 this is 300, so the 820 above gets saved.
        val minKeyBoardActualHeight =
            (100 * BaseApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        if (heightDiff > minKeyBoardActualHeight) {
            if (lastDetectedHeight != heightDiff) {
                lastDetectedHeight = heightDiff
                if (heightDiff != KeyboardUtils.actualHeight) {
                    val sharedPreferences =
                        BaseApplication.instance.getSharedPreferences("keyboard.info", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putInt("sp.key.keyboard.actualheight", heightDiff).apply()
                    KeyboardUtils.actualHeight = heightDiff
                }
            }
        }
        if (keyboardShown) {
            heightDiff = Math.max(heightDiff, minKeyboardHeight)
        }

        // Counted only while shown, so hiding leaves keyboardHeight at the last shown value.
        val keyboardHeightChanged = keyboardHeight != heightDiff && keyboardShown
        if (keyboardHeightChanged) {
            keyboardHeight = heightDiff
            val height = keyboardHeight
            if (KeyboardUtils.keyboardHeight != height) {
                val sharedPreferences =
                    BaseApplication.instance.getSharedPreferences("keyboard.info", Context.MODE_PRIVATE)
                sharedPreferences.edit().putInt("sp.key.keyboard.height", height).apply()
                // apply() has already put height into the in-memory preferences, so this reload
                // reads the new height rather than the 275 default.
                if (KeyboardUtils.keyboardHeight == 0 || KeyboardUtils.keyboardHeight == 275) {
                    KeyboardUtils.keyboardHeight =
                        BaseApplication.instance.getSharedPreferences("keyboard.info", Context.MODE_PRIVATE)
                            .getInt("sp.key.keyboard.height", 275)
                }
                if (KeyboardUtils.keyboardHeight == 0) {
                    KeyboardUtils.keyboardHeight = 275
                }
                val cachedHeight = KeyboardUtils.keyboardHeight
                // The stored maximum only grows: with a stored 900 and a new 820, 900 is written
                // back.
                val maxHeight = Math.max(
                    Math.max(
                        cachedHeight,
                        BaseApplication.instance.getSharedPreferences("keyboard.info", Context.MODE_PRIVATE)
                            .getInt("sp.key.keyboard.maxheight", 275)
                    ),
                    height
                )
                sharedPreferences.edit().putInt("sp.key.keyboard.maxheight", maxHeight).apply()
                KeyboardUtils.keyboardHeight = height
            }
            for (listener in listeners) {
                // Both arguments are equal here, since keyboardHeight was just set to heightDiff.
                listener.onKeyboardHeightChanged(keyboardHeight, heightDiff)
            }
        }
        if (this.keyboardShown != keyboardShown || keyboardHeightChanged) {
            this.keyboardShown = keyboardShown
            // Listeners that are not ready are skipped, and a hide is reported only when no
            // dismiss is pending.
            if (keyboardShown || !isDismissPending) {
                for (listener in listeners) {
                    if (!listener.isReady) {
                        continue
                    }
                    if (keyboardShown) {
                        listener.onSelected(keyboardHeight)
                    } else {
                        listener.reset()
                    }
                }
            }

            //完全隐藏输入法时，关闭KeyboardDetector
            if (!keyboardShown && isListening) {
                stopListening()
            }
        }
    }

    /**
     * 关闭软键盘的检测
     */
    fun stopListening() {
        isListening = false
        // Removing a listener from an observer that is no longer alive throws, so this check
        // guards the call.
        if (rootView.viewTreeObserver.isAlive) {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Runs only if this detector is registered as a lifecycle observer; it clears listeners but
     * does not stop listening.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun clearAllStateListener() {
        listeners.clear()
    }
}
