/*
 * A text view that turns marked-up text into styled spans off the main thread and shows the
 * result. setLaTeXText sets plain or escaped-only text directly. Any other text goes to a
 * QuestionSpanRenderer sized from the current width, padding and max height. The renderer and text
 * precomputation run on the io scheduler, then the optional interceptor and setSpanText run on the
 * main thread. sourceText keeps the last input so that changes to size, padding, max height or
 * text size, and reattaching to a window, render it again. renderTask holds the work in flight and
 * is disposed before each new render and on detach.
 */
package com.edu.ev.latex.android

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import com.welsato.android.h.parent.watch.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import text.format.template.config.RenderConfig
import parse.errors.ErrorListener
import app.latex.render.DpiStrategy
import app.latex.render.HtmlTagHandler
import app.latex.render.QuestionSpanRenderer
import render.callback.ImageClickListener
import app.latex.render.click.AnswerClickListener
import app.latex.render2.AnswerClickSpan
import app.latex.render2.CustomImageSpan
import app.latex.render2.SizedBitmapDrawable
import app.latex.render.decor.CircleDecoration
import app.latex.render.decor.Decoration
import app.latex.render.decor.LineDecorationBackground
import java.util.HashMap

class LaTeXtView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * This is the width from the latest onSizeChanged and stays 0 before the first one. A render
     * started earlier gets a width of minus the horizontal padding, and the first size change then
     * renders again.
     */
    private var layoutWidth: Int = 0

    /**
     * This is only the newest render; setLaTeXText disposes the previous one first, so a stale
     * result can never reach setSpanText.
     */
    private var renderTask: Disposable? = null
    /**
     * This is true only when a detach cut off a render that was still running.
     */
    private var renderPending: Boolean = false
    /**
     * This holds the last value given to setLaTeXText, including null or empty; every re-render
     * reads it.
     */
    var sourceText: CharSequence? = null
    /**
     * This is handed to a new QuestionSpanRenderer on each render, so a change applies from the
     * next setLaTeXText.
     */
    var customTagParseHandler: ((tagName: String, output: Editable, openIndex: Int, attributeHash: HashMap<String, String>) -> Boolean)? = null

    /**
     * Renderer errors take the same route as errors from the Rx stream.
     */
    private val parseCallback = object : ErrorListener {
        override fun onError(throwable: Throwable) {
            handleError(throwable)
        }
    }
    /**
     * This is copied into the renderer's dpiMode on every render.
     */
    var snapshotImageSizeStrategy: DpiStrategy = DpiStrategy.DPI_NEAREST

    var retryIconDrawable: Drawable? = null
    var imageTapListener: ImageClickListener? = null
    /**
     * When true, the width is the smaller of screen width and maxWidth instead of the measured
     * view width.
     */
    var widthWrapMode: Boolean = false
    /**
     * This runs on the main thread before setSpanText; a null return keeps the rendered text
     * unchanged.
     */
    var parseInterceptor: ((Spannable) -> Spannable?)? = null

    /**
     * White is the default and means no colour span for circle decorations.
     */
    private var textColor: Int = Color.WHITE

    // Accepted but not kept; always reads back as null
    var laTeXtViewListener: LaTeXtViewListener?
        get() = null
        set(value) {}

    interface LaTeXtViewListener

    // Accepted but not kept; always reads back as null
    var textTapListener: AnswerClickListener?
        get() = null
        set(value) {}

    /**
     * The config is initialised before font feature settings are read from it; a transparent
     * highlight hides the tap highlight on clickable spans.
     */
    init {
        RenderConfig.ConfigHolder.init(context)
        if (RenderConfig.ConfigHolder.fontFeatureSettings().isNotEmpty()) {
            fontFeatureSettings = RenderConfig.ConfigHolder.fontFeatureSettings()
        }
        highlightColor = Color.TRANSPARENT
        retryIconDrawable = resources.getDrawable(R.drawable.latex_retry_icon)

        // Index 0 is the first attribute of the LaTeXtView styleable; the TypedArray must be
        // recycled after reading.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LaTeXtView, 0, 0)
        textColor = ta.getColor(0, Color.WHITE)
        ta.recycle()
    }

    /**
     * The View default only redraws for drawables the view owns. Span drawables are not among
     * them, so any invalidation from a SizedBitmapDrawable redraws the whole view.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        if (drawable is SizedBitmapDrawable) {
            invalidate()
        } else {
            super.invalidateDrawable(drawable)
        }
    }

    /**
     * This edits the given spannable in place before setting it as the text. It also works for
     * prebuilt spans that never went through setLaTeXText.
     */
    fun setSpanText(span: Spannable) {
        RenderConfig.ConfigHolder.ensureInitialized()
        val imageSpans = span.getSpans(0, span.length, CustomImageSpan::class.java)
        for (imageSpan in imageSpans) {
            imageSpan.placeholder = retryIconDrawable
            // With the view as callback, image drawable invalidations reach invalidateDrawable
            // above.
            imageSpan.imageDrawable.callback = this
            imageSpan.listener = imageTapListener
        }
        val textSpans = span.getSpans(0, span.length, AnswerClickSpan::class.java)
        for (textSpan in textSpans) {
            textSpan.onSelect(null)
        }

        val upointSpans = span.getSpans(0, span.length, CircleDecoration::class.java)
        for (circle in upointSpans) {
            // Removing the colour span from an earlier pass keeps repeated calls on the same
            // spannable from stacking spans.
            if (null != circle.colorSpan) {
                span.removeSpan(circle.colorSpan)
            }
            if (textColor != Color.WHITE) {
                circle.colorSpan = ForegroundColorSpan(textColor)
                // The colour reaches one character past the circle, up to the end of the text. For
                // example, a circle over 3..5 is coloured 3..6. A white textColor means no colour
                // span is added.
                span.setSpan(
                    circle.colorSpan,
                    span.getSpanStart(circle),
                    Math.min(span.getSpanEnd(circle) + 1, span.length),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                circle.colorSpan = null
            }
        }
        
        // Old backgrounds are dropped so that at most one stays after repeated calls.
        val lineBackgroundSpans = span.getSpans(0, span.length, LineDecorationBackground::class.java)
        for (decorationBgSpan in lineBackgroundSpans) {
            span.removeSpan(decorationBgSpan)
        }
        val lineSpans = span.getSpans(0, span.length, Decoration::class.java)
        if (lineSpans.isNotEmpty()) {
            // The offsets are captured now. For example, a decoration over 4..9 stores startIndex
            // 4 and endIndex 9, and later edits to the text do not update them.
            val lineDecorationBg = LineDecorationBackground()
            for (deco in lineSpans) {
                deco.startIndex = span.getSpanStart(deco)
                deco.endIndex = span.getSpanEnd(deco)
                lineDecorationBg.decorations.add(deco)
            }
            span.setSpan(lineDecorationBg, 0, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        text = span
    }
    public fun setLaTeXText(text: CharSequence?) {
        RenderConfig.ConfigHolder.ensureInitialized()

        // The old render is disposed before sourceText changes, so its result cannot overwrite the
        // new text.
        renderTask?.dispose()
        sourceText = text

        if (text.isNullOrEmpty()) {
            super.setText(text)
            return
        }

        // Both brackets must be present to count as markup. For example, "a < b" has no '>', so it
        // is treated as plain or escaped text.
        if (!text.contains("<") || !text.contains(">")) {
            if (!text.contains("&") || !text.contains(";")) {
                super.setText(text)
                return
            }
            // maybe html escape characters
            val hasHtml = SpannableString(text).getSpans(0, text.length, CharacterStyle::class.java)
            if (hasHtml.isEmpty()) {
                // Escaped text without styles is parsed on the calling thread, with no renderer
                // and no task.
                val parser = HtmlTagHandler.FACTORY
                super.setText(parser.parseHtml(text.toString(), null))
                return
            }
            // Escaped text that already carries styles goes through the full renderer
        }

        val availableHeight = maxHeight - paddingTop - paddingBottom
        val metrics = resources.displayMetrics
        // Worked example: in wrap mode with a 1080 px screen, maxWidth 800 and padding 16+16, the
        // available width is 768.
        val screenWidth = if (widthWrapMode) Math.min(metrics.widthPixels, maxWidth) else layoutWidth
        val availableWidth = screenWidth - paddingStart - paddingEnd
        // A null typeface renders as Typeface.NORMAL.
        val style = typeface?.style ?: Typeface.NORMAL
        val spanRender = QuestionSpanRenderer(context,
            textSize,
            style,
            availableWidth,
            availableHeight,
            parseCallback,
            customTagParseHandler).apply {
            dpiMode = snapshotImageSizeStrategy
        }

        renderTask = Observable.just<CharSequence>(text)
            .map(ParseMapper<CharSequence, Any>(spanRender))
            .map { spannable ->
                val spanString = spannable as SpannableStringBuilder
                // The cast needs renderHtml to return a SpannableStringBuilder; otherwise the
                // ClassCastException reaches handleError. Precomputing with the view's current
                // metrics params moves text layout work off the main thread.
                PrecomputedTextCompat.create(spanString, textMetricsParamsCompat)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({spannable ->
                var processResult = spannable as Spannable
                parseInterceptor?.let {
                    val newSpanText =  it.invoke(processResult)
                    if (null != newSpanText) {
                        processResult = newSpanText
                    }
                }
                setSpanText(processResult)
            }
                , {throwable ->
                    handleError(throwable)
                })
    }

    /**
     * The view keeps whatever text it showed before the failed render.
     */
    private fun handleError(throwable: Throwable) {
        throwable.printStackTrace()
        RenderConfig.ConfigHolder.onRenderError()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Without a movement method, a tap on an image span retries loading it
        if (movementMethod == null && event != null && event.action == MotionEvent.ACTION_DOWN && text is Spanned) {
            // These steps turn view coordinates into layout coordinates by removing padding and
            // adding scroll.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= totalPaddingLeft
            y -= totalPaddingTop
            x += scrollX
            y += scrollY

            val layout = layout
            // Points above or below the text clamp to the first or last line, and horizontal
            // offsets clamp in the same way.
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-length range returns every image span that touches the tapped offset.
            val spans = (text as Spanned).getSpans(off, off, CustomImageSpan::class.java)
            for (span in spans) {
                span.retryLoad()
            }
        }
        // The event is always passed on, so normal touch handling still runs after a retry.
        return super.dispatchTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        val task = renderTask
        // Only a render that was still live is flagged; one already finished needs no restart.
        if (task != null && !task.isDisposed) {
            task.dispose()
            renderPending = true
        }
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (renderPending) {
            renderPending = false
            // A render stopped by detach restarts with the stored source.
            if (sourceText != null) {
                setLaTeXText(sourceText!!)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a width change renders again, because height never enters the renderer's available
        // width.
        if (layoutWidth != w) {
            layoutWidth = w
            if (null != sourceText) {
                setLaTeXText(sourceText!!)
            }
        }
    }
    /**
     * This shares the movement method with setEnabledTextTap, so disabling one disables both. It
     * also turns the retry-on-tap path in dispatchTouchEvent back on.
     */
    fun setEnabledImageTap(enable: Boolean) {
        if (enable) {
            movementMethod = LinkMovementMethod.getInstance()
        } else {
            movementMethod = null
        }
    }

    fun setEnabledTextTap(enable: Boolean) {
        if (enable) {
            movementMethod = LinkMovementMethod.getInstance()
        } else {
            movementMethod = null
        }
    }

    /**
     * Max height sets the renderer's available height, so the text renders again.
     */
    override fun setMaxHeight(maxHeight: Int) {
        super.setMaxHeight(maxHeight)
        if (sourceText != null) {
            setLaTeXText(sourceText!!)
        }
    }

    /**
     * Padding enters both available width and available height, so the text renders again.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        if (sourceText != null) {
            setLaTeXText(sourceText!!)
        }
    }

    /**
     * The one-argument setTextSize also ends here, so every size change renders the text again.
     */
    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (sourceText != null) {
            setLaTeXText(sourceText!!)
        }
    }

    /**
     * This wraps renderHtml as an RxJava Function; the unchecked cast only fails later, at the
     * SpannableStringBuilder cast downstream.
     */
    private class ParseMapper<T : Any, R : Any>(private val renderer: QuestionSpanRenderer) : Function<T, R> {

        override fun apply(value: T): R {
            @Suppress("UNCHECKED_CAST")
            return renderer.renderHtml(value as CharSequence) as R
        }
    }
}
