/*
 * Shows question-card content either as one downloaded image or as rendered LaTeX text. setLatex
 * first parses the input as HTML with a tag handler that writes an image address, size and a
 * usable flag into shared holders. When an address is found, it shows latex_wrap, hides the latex
 * view and hands the download to the image downloader. Otherwise it sets up the latex view and
 * renders the text, where image taps open PreviewActivity through previewImage.
 */
package com.fenrozo.business.questioncard.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import text.format.template.config.RenderConfig
import app.latex.render.DpiStrategy
import app.latex.render.HtmlTagHandler
import render.callback.ImageClickListener
import app.question.image.QuestionImageDownloader
import app.questioncard.latex.LatexImageCallback
import app.questioncard.latex.LatexSpecialFilter
import app.questioncard.latex.LatexTagHandler
import app.questioncard.latex.LinkTouchMovementMethod
import app.questioncard.latex.ParseResult
import app.questioncard.latex.ThrottledRendererProxy
import app.zoom.TransitionMode
import com.bytedance.common.utility.Logger
import com.welsato.android.h.parent.watch.R
import com.fenrozo.business.questioncard.preview.PreviewActivity
import android.view.View
import app.view.hide
import app.view.show
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.question_card_latex_wrapper.view.*

/**
 * Latex 渲染
 *
 * 解析出 Html 图片时直接加载图片，否则交给 LaTeXtView 渲染
 */
class LatexRenderViewWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Exposed to Java as a plain field, the same slot that setLaTeXtParseListener writes; this
    // class invokes it only on the image path, before the download starts.
    @JvmField
    var parseListener: ((ParseResult) -> Unit)? = null

    init {
        // Attaches the layout's children to this view, and the synthetic latex and latex_wrap
        // references resolve against them, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.question_card_latex_wrapper, this, true)
        latex.apply {
            snapshotImageSizeStrategy = DpiStrategy.DPI_NEAREST
        }
    }

    fun findCachedView(id: Int): View? = findViewById(id)

    fun setLaTeXtParseListener(listener: (ParseResult) -> Unit) {
        parseListener = listener
    }

    // Parses the string as a float, scales it by screen density and truncates toward zero: "1.3"
    // at density 2.75 gives 3.575, returned as 3.0; a non-numeric string throws
    // NumberFormatException.
    fun dpToPx(dp: String): Float =
        (dp.toFloat() * context.resources.displayMetrics.density).toInt().toFloat()

    fun previewImage(url: String) {
        Logger.d("LatexRenderViewWrapper", "previewImage url $url")
        // Requires the view's context to be an Activity, and opens nothing while that Activity is
        // finishing.
        if (!(context as Activity).isFinishing) {
            PreviewActivity.start(context as Activity, url, 0f, TransitionMode.None)
        }
    }

    data class HtmlImageBean(@JvmField val imageUrl: String, @JvmField var width: Int, @JvmField var height: Int)

    fun setLatex(text: String) {
        var htmlImageBean: HtmlImageBean? = null
        /**
         * The holders let the tag handler pass results out of parseHtml; -1, empty and true remain
         * if it never writes them.
         */
        val width = Ref.IntRef()
        width.element = -1
        val height = Ref.IntRef()
        height.element = -1
        val src = Ref.ObjectRef<String>()
        src.element = ""
        val ifFind = Ref.BooleanRef()
        ifFind.element = true
        // 解析时由 LatexTagHandler 填充图片地址、宽高以及是否可直接作为图片展示
        HtmlTagHandler.FACTORY.parseHtml(text, LatexTagHandler(this, width, height, src, ifFind))
        /**
         * An empty address means no image was recognised, so the text falls back to LaTeX
         * rendering even when ifFind stayed true.
         */
        if (ifFind.element && src.element.isNotEmpty()) {
            htmlImageBean = HtmlImageBean(src.element, width.element, height.element)
        }
        if (htmlImageBean == null) {
            Logger.d("LatexRenderViewWrapper", "load latex render")
            latex_wrap.hide()
            latex.show()
            latex.imageTapListener = ThrottledRendererProxy(ImageClickListener { _, url ->
                previewImage(url)
            })
            latex.parseInterceptor = LatexSpecialFilter(this)
            latex.movementMethod = LinkTouchMovementMethod.companion.getInstance()
            // Rendering waits for the next pre-draw pass, after the view has been laid out,
            // instead of running inside setLatex.
            latex.doOnPreDraw {
                latex.setLaTeXText(text)
            }
        } else {
            parseListener?.invoke(ParseResult.SUCCESS_NO_PRINTABLE_WORDS)
            latex_wrap.show()
            latex.hide()
            (RenderConfig.marker as QuestionImageDownloader?)?.download(
                htmlImageBean.imageUrl, htmlImageBean.width, htmlImageBean.height, ArrayList(), LatexImageCallback(this, htmlImageBean)
            )

        }
    }
}
