/*
 * Shows one image full screen: onCreate reads the URL, corner radius and transition style from the
 * Intent and loads the URL through Fresco's image pipeline, delivering the result to a
 * BitmapSubscriber on the main thread. When the static transitionProvider is set, the image
 * animates between that provider's start and end rectangles when it appears and again on back;
 * otherwise the background goes through a 300 ms fade and back uses a plain animateFrom. Callers
 * must assign transitionProvider before PreviewLauncher.start, because the Intent does not carry
 * it, and onDestroy resets it to null. onDestroy also cancels the fade animator and recycles the
 * held bitmap.
 */
package com.fenrozo.business.questioncard.preview

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.ixigua.touchtileimageview.TouchTileImageView
import com.welsato.android.h.parent.watch.R
import com.fenrozo.common.uistandard.loading.LoadingView

import app.view.show

import app.lifecycle.BitmapSubscriber
import app.questioncard.preview.listeners.BackgroundAnimListener
import app.questioncard.preview.listeners.BackgroundFadeListener
import app.questioncard.preview.listeners.BitmapLoadedHandler
import app.questioncard.preview.listeners.PreviewClickListener
import app.questioncard.preview.listeners.PreviewShowHandler

import androidx.appcompat.app.AppCompatActivity
import app.zoom.RectProvider
import app.zoom.TransitionMode
import app.zoom.mapping.DefaultRectMapper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.imagepipeline.request.ImageRequestBuilder
import e.k.a.animation.MotionConfig

class PreviewActivity : AppCompatActivity() {
    /**
     * Plain findViewById lookup that returns null when the id is not in the layout.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Set from Intent extras in onCreate; imageUrl must be set before onBackPressed or
     * setPreviewBitmap parse it.
     */
    private lateinit var imageUrl: String
    private var radius: Float = 0F
    private lateinit var style: TransitionMode

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.preview.PreviewActivity", "onCreate", true)
        // Portrait is requested before super.onCreate on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.question_card_image_preview)
        // Throws if the extra is absent, and the cast below throws if the style extra is missing;
        // start always puts both extras.
        imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)!!
        radius = intent.getFloatExtra(EXTRA_RADIUS, 0F)
        style = intent.getSerializableExtra(EXTRA_STYLE) as TransitionMode
        val alphaDuration = 300L
        // With no provider, the background is set to 255 at once and a 0→255 animator reports each
        // value to BackgroundAnimListener. With a provider, the background starts at 0 and no
        // animator is created.
        val initAlpha = if (transitionProvider == null) 255 else 0
        if (transitionProvider == null) {
            fadeAnimator = ValueAnimator.ofInt(0, 255)
            fadeAnimator?.run {
                setDuration(alphaDuration)
                addUpdateListener(BackgroundAnimListener(this@PreviewActivity))
                start()
            }
        }
        // Turns on the bounce effects at the edges, on scale and on fling, and multi-threaded
        // decoding, for this view.
        requireViewById<TouchTileImageView>(R.id.image_view).setBounceEdgeEffect(true)
        requireViewById<TouchTileImageView>(R.id.image_view).setBounceScaleEffect(true)
        requireViewById<TouchTileImageView>(R.id.image_view).setBounceFlingEffect(true)
        requireViewById<TouchTileImageView>(R.id.image_view).setMultiThreadDecodeEnabled(true)
        setBackgroundAlpha(requireViewById<ConstraintLayout>(R.id.background), initAlpha)
        requireViewById<TouchTileImageView>(R.id.image_view)
            .setCallback(BackgroundFadeListener(this@PreviewActivity))

        // With an empty URL nothing is requested, the loading view stays hidden and the background
        // gets no click listener.
        if (imageUrl.isNotEmpty()) {
            val loadingView = requireViewById<LoadingView>(R.id.loading)
            loadingView.show()
            requireViewById<ConstraintLayout>(R.id.background).setOnClickListener(PreviewClickListener(this))
            var url = imageUrl
            val loadedHandler = BitmapLoadedHandler(this@PreviewActivity)
            val showHandler = PreviewShowHandler(this@PreviewActivity)
            if (url.isNotEmpty()) {
                if (url.isEmpty()) {
                    url = ""
                } else if (!url.startsWith("http://") && !url.startsWith("https://") && url.startsWith("/")) {
                    // Local paths are loaded as file URIs
                    url = "file://$url"
                }
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
                // applicationContext is passed as the caller context, not the activity itself.
                val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, applicationContext)
                // Both handlers are built with this activity, and the subscriber is given both of
                // them.
                val subscriber = BitmapSubscriber(loadedHandler, showHandler)
                // the handlers touch the views, so the result is delivered on the main thread
                val executor = UiThreadImmediateExecutorService.getInstance()
                dataSource.subscribe(subscriber, executor)
            }
        }
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.preview.PreviewActivity", "onCreate", false)
    }

    /**
     * Does nothing when the view or its background is null; alpha follows Drawable's 0–255 range.
     */
    fun setBackgroundAlpha(view: View?, alpha: Int) {
        view?.run {
            background?.alpha = alpha
        }
    }

    /**
     * super.onBackPressed is not called, so the activity closes only when the animation's Runnable
     * calls finishWithTransition.
     */
    override fun onBackPressed() {
        val image = Uri.parse(imageUrl)
        // The local copy reads the mutable companion property once, so the smart cast to non-null
        // holds for both rectangle calls.
        val transitionProvider = transitionProvider
        if (transitionProvider != null) {
            val imageView = requireViewById<TouchTileImageView>(R.id.image_view)
            imageView.animateFromRect(
                transitionProvider.getStartRect(image),
                ZERO_PADDING,
                transitionProvider.getEndRect(image),
                false,
                0,
                radius,
                DefaultRectMapper.INSTANCE,
                MotionConfig().apply {
                    // All four motion durations are 300 ms, matching the background fade length.
                    mPositionDuration = 300L
                    mSizeDuration = 300L
                    mAlphaDuration = 300L
                    mRotationDuration = 300L
                },
                Runnable { finishWithTransition() }
            )
        } else {
            requireViewById<TouchTileImageView>(R.id.image_view).animateFrom(
                null,
                Runnable {
                    finishWithTransition()
                }
            )
        }
    }

    /**
     * Passing zeros to overridePendingTransition after finish disables the window exit animation,
     * because the image view has already animated out.
     */
    fun finishWithTransition() {
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * snapshot keeps the Bitmap.createBitmap result so that onDestroy can recycle it.
     */
    fun setPreviewBitmap(bitmap: Bitmap) {
        val image = Uri.parse(imageUrl)
        snapshot = bitmap.run { Bitmap.createBitmap(bitmap) }
        val bitmapDrawable = BitmapDrawable(resources, snapshot)
        requireViewById<TouchTileImageView>(R.id.image_view)
            .setImageAspectRatio(bitmapDrawable.intrinsicWidth.toFloat() / bitmapDrawable.intrinsicHeight)
        requireViewById<TouchTileImageView>(R.id.image_view).addImageDrawable(bitmapDrawable)

        val transitionProvider = transitionProvider
        // Only with a provider does the image animate in from the start rectangle and get
        // pull-down and scale-to-dismiss. Without a provider, neither dismiss gesture is turned on
        // here.
        transitionProvider?.let { provider ->
            requireViewById<TouchTileImageView>(R.id.image_view).animateFrom(
                provider.getStartRect(image),
                ZERO_PADDING,
                provider.getEndRect(image),
                false,
                0,
                radius,
                DefaultRectMapper.INSTANCE,
                MotionConfig().apply {
                    mPositionDuration = 300L
                    mSizeDuration = 300L
                    mAlphaDuration = 300L
                    mRotationDuration = 300L
                }
            )
            requireViewById<TouchTileImageView>(R.id.image_view).setPullDownToDismissStyle(style)
            requireViewById<TouchTileImageView>(R.id.image_view).setScaleToDismissEnabled(true)
        }
    }

    /**
     * Update listeners are removed before cancel, so no BackgroundAnimListener update arrives
     * after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        fadeAnimator?.run {
            removeAllUpdateListeners()
            cancel()
        }
        // transitionProvider is shared by all instances, so clearing it makes a later launch with
        // no new provider use the fade path.
        transitionProvider = null
        snapshot?.recycle()
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.preview.PreviewActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.preview.PreviewActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.preview.PreviewActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.preview.PreviewActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.fenrozo.business.questioncard.preview.PreviewActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    private var snapshot: Bitmap? = null
    private var fadeAnimator: ValueAnimator? = null

    companion object PreviewLauncher {
        /**
         * Static, not passed through the Intent; it must be assigned before start, and each
         * PreviewActivity clears it in onDestroy.
         */
        var transitionProvider: RectProvider? = null
        const val EXTRA_IMAGE_URL = "extra_image_url"
        const val EXTRA_RADIUS = "extra_radius"
        const val EXTRA_STYLE = "extra_style"
        /**
         * Four zeros passed as the padding argument of both rectangle animations; the same array
         * is shared by every call.
         */
        val ZERO_PADDING = intArrayOf(0, 0, 0, 0)

        /**
         * The style is stored as an extra and read back in onCreate with getSerializableExtra.
         */
        fun start(activity: Activity, imageUrl: String, radius: Float, style: TransitionMode) {
            activity.startActivity(
                Intent(
                    activity,
                    PreviewActivity::class.java
                ).apply {
                    putExtra(EXTRA_IMAGE_URL, imageUrl)
                    putExtra(EXTRA_RADIUS, radius)
                    putExtra(EXTRA_STYLE, style)
                }
            )
        }
    }
}
