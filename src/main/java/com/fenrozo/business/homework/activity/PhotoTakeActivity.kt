/*
 * Runs a camera capture screen for photo search. onCreate puts one shared listener group into the
 * camera view, binds click actions to the mask and to the retry and search-again views, and
 * observes the view model's question card, search state and screen-lock data. onResume calls
 * startPhotoCapture, which calls updateCameraState, and the cameraActive flag gates every camera
 * toggle, including those from key events. takePicture clears that flag and chains two snapshot
 * requests through the listener group, showing the decoded bitmap in photo_load before the next
 * picture event goes to PictureTakenCallback. The view model's screen lock is refreshed when the
 * camera opens, made permanent on capture and released in onPause.
 */
package com.fenrozo.business.homework.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.Logger
import com.welsato.android.h.parent.watch.R
import com.fenrozo.commonbusiness.service.xtc.IXtcService
import app.base2.BaseActivity
import app.bounce.ViewBounceKt
import app.photosearch.viewmodel.PhotoSearchViewModel
import photosearch.listener.PhotoSearchListener
import photosearch.listener.PhotoSearchListenerGroup
import photosearch.take.ModelFilter
import photosearch.take.PictureTakenCallback
import photosearch.take.QuestionCardObserver
import photosearch.take.ResumeCaptureAction
import photosearch.take.StartCaptureAction
import photosearch.take.StateObserver
import photosearch.take.StayTimeoutObserver
import unnamed.PhotoTakeAction
import app.event.AppInfoHelper
import app.view.hide as gone
import app.view.show
import service.locator.ServiceLocator
import e.l.a.a.a.b
import e.l.a.a.a.g1
import e.l.a.a.a.k0
import e.l.a.a.a.q_2
import e.l.a.a.a.s_2
import e.l.a.a.a.t_2
import kotlinx.android.synthetic.main.homework_photo_take.*

class PhotoTakeActivity : BaseActivity() {
    // One-shot SnapshotCallback listeners are added here next to the permanent one, so the group
    // can hold several entries at once.
    private val cameraListeners = PhotoSearchListenerGroup()
    // The permanent listener, added in onCreate, only logs, except that a finished picture
    // disables the mask so it stops taking clicks.
    private val cameraListener = object : PhotoSearchListener() {
        override fun onCameraClosed() {
            Logger.i("PhotoSearch", "PhotoSearchActivity onCameraClosed")
        }

        override fun onCameraError(exception: q_2) {
            Logger.e("PhotoSearch", "PhotoSearchActivity onCameraError", exception)
        }

        override fun onPictureTaken(result: k0) {
            Logger.i("PhotoSearch", "PhotoSearchActivity photo take finish")
            setMaskEnabled(false)
        }

        override fun onCameraOpened(options: s_2) {
            Logger.i("PhotoSearch", "PhotoSearchActivity onCameraOpened")
        }
    }

    // Cleared by takePicture, so key events and updateCameraState do nothing until
    // startPhotoCapture or onResume sets it again.
    private var cameraActive = true
    // Makes sure the marquee hint is filled only once per activity instance, the first time the
    // camera is found open.
    private var hintPending = true
    private lateinit var model: PhotoSearchViewModel

    override fun getLayoutId(): Int {
        return R.layout.homework_photo_take
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraListeners.addListener(cameraListener)
        model = ViewModelProvider(this, PhotoSearchViewModel.ViewModelFactory(application))
                .get(PhotoSearchViewModel::class.java)
        model.questionCard.observe(this, QuestionCardObserver(this))

        camera_view.setLifecycleOwner(this)
        camera_view.a(cameraListeners)
        camera_view.setPictureSize(ModelFilter.INSTANCE)
        ViewBounceKt.bounceWhenClick(mask, StartCaptureAction(this)) // 蒙版监听
        ViewBounceKt.bounceWhenClick(network_error.findViewById<View>(R.id.retry), ResumeCaptureAction(this))// 网络错误提示
        model.searchState.observe(this, StateObserver(this)) // 结果状态
        ViewBounceKt.bounceWhenClick(no_hand_writing.findViewById<View>(R.id.search_again), PhotoTakeAction(0, this))
        ViewBounceKt.bounceWhenClick(empty_result.findViewById<View>(R.id.search_again), PhotoTakeAction(1, this)) // 结果为空
        model.screenLockFailed.observe(this, StayTimeoutObserver(this))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        cameraActive = true
        startPhotoCapture()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    // Keys act only while cameraActive is set, and the event still goes to super either way.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (cameraActive) {
            when (keyCode) { // 1003 打开相机，1004 关闭相机
                1003 -> updateCameraState(true)
                1004 -> updateCameraState(false)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun startPhotoCapture() {// 变换状态
        hideResultViews()
        photo_load.gone()
        cameraActive = true
        updateCameraState(null)
        AppInfoHelper.onEvent("watch_photo_launch")
    }

    // A null isOpen means the back camera's state is asked of IXtcService, while a key event
    // passes an explicit value; for example, key 1004 while active leads to stopCamera and the
    // notice shown.
    fun updateCameraState(isOpen: Boolean?) {
        if (cameraActive) {
            val open = isOpen ?: ServiceLocator.getService(IXtcService::class.java).isBackCameraOpen()
            if (open) {
                camera_view.i() // 相机启动
                setMaskEnabled(true) // 监听蒙版
                photo_load.gone()
                if (hintPending) {
                    hintPending = false
                    hint.show() // 滚动文字启动
                    hint.a(
                            listOf(
                                    getString(R.string.homework_marquee_1),
                                    getString(R.string.homework_marquee_2)
                            )
                    ) // 滚动文字内容
                }
                // Renewed on every open, because onPause releases the lock and a resume must take
                // it again through this path.
                model.refreshScreenLock()
                open_camera_notice.gone()
            } else {
                stopCamera()
                open_camera_notice.show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        model.releaseScreenLock()
    }

    fun stopCamera() {// 关闭相机
        camera_view.h()
        setMaskEnabled(false)
    }

    fun setMaskEnabled(enabled: Boolean) {// 启用或禁用遮罩层
        mask.isEnabled = enabled
    }

    fun hideResultViews() {// 在界面中隐藏显示结果的内容
        network_error.gone()
        searching.gone()
        empty_result.gone()
        no_hand_writing.gone()
    }

    // cameraActive is cleared first so a key event during capture cannot switch the camera back
    // on, and the mask is disabled to block repeated taps.
    fun takePicture() {
        cameraActive = false
        setMaskEnabled(false)
        model.requestPermanentScreenLock()
        camera_view.k() // 执行拍照操作
        photo_load.gone()
        // The first (false, null) call from SnapshotCallback is ignored here, and only the decoded
        // result is acted on; a null bitmap restarts capture instead of showing a frame.
        requestSnapshot { success, bitmap -> // 请求相机快照回调
            if (success) {
                if (bitmap == null) {
                    startPhotoCapture()
                    Logger.e("PhotoSearch", "takePicture picture snapshot return null")
                } else {
                    photo_load.setImageBitmap(bitmap)
                    camera_view.j()
                    // A second one-shot request, so the next picture event is handed to
                    // PictureTakenCallback.
                    requestSnapshot(PictureTakenCallback(this)) // 请求相机快照回调
                }
            }
        }
    }

    // Each call adds a new listener that handles just the next onPictureTaken event from the group
    // and then removes itself.
    fun requestSnapshot(callback: (success: Boolean, bitmap: Bitmap?) -> Unit) {
        cameraListeners.addListener(SnapshotCallback(callback))
    }

    // 模糊层淡入后执行 onBlurShown，淡出后执行 onBlurHidden
    fun showBlurScreen(onBlurShown: (() -> Unit)?, onBlurHidden: (() -> Unit)?) {
        // Fades in from alpha 0 over 120 ms, and the listener then fades it back out, so one call
        // takes about 240 ms in all.
        blur_screen.apply {
            show()
            alpha = 0f
            animate().alpha(1f).also {
                it.duration = 120
                it.setListener(BlurAnimatorListener(this, this@PhotoTakeActivity, onBlurShown, onBlurHidden))
                it.start()
            }
        }
    }

    // A one-shot listener that reports twice: first failure at once, then success with the decoded
    // bitmap.
    private inner class SnapshotCallback(
            private val callback: (success: Boolean, bitmap: Bitmap?) -> Unit
    ) : PhotoSearchListener() {
        override fun onPictureTaken(result: k0) {
            // Removed before anything else, so this instance handles only one picture event even
            // if the callback registers another listener.
            cameraListeners.listeners.remove(this)
            callback.invoke(false, null)
            // The decoded bitmap comes back later through DecodeCallback, which passes success
            // with whatever bitmap it got, null included.
            g1.b(t_2(result.d, -1, -1, BitmapFactory.Options(), result.a, Handler(), DecodeCallback()))
        }

        private inner class DecodeCallback : b {
            override fun a(bitmap: Bitmap?) {
                callback.invoke(true, bitmap)
            }
        }
    }

    // normal runs once fully faded in, and defaultPose runs once faded out, after which the view
    // is hidden.
    private class BlurAnimatorListener(
            private val view: View,
            private val activity: PhotoTakeActivity,
            private val normal: (() -> Unit)?,
            private val defaultPose: (() -> Unit)?
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            normal?.invoke()
            view.animate().alpha(0f).apply {
                duration = 120
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        defaultPose?.invoke()
                        // Hidden only after the fade-out ends, so the view stays laid out while
                        // its alpha drops to 0.
                        activity.blur_screen.gone()
                    }
                })
                start()
            }
        }
    }

    companion object Companion {
        /**
         * Gives code outside the class access to the otherwise private model.
         */
        @JvmStatic
        fun getModel(activity: PhotoTakeActivity): PhotoSearchViewModel = activity.model

        fun start(context: Activity) {
            context.startActivity(Intent(context, PhotoTakeActivity::class.java))
        }
    }
}
