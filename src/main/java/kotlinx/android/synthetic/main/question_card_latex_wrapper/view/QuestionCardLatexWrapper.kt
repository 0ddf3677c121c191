package kotlinx.android.synthetic.main.question_card_latex_wrapper.view

import android.view.View
import android.widget.ImageView
import com.edu.ev.latex.android.LaTeXtView
import com.welsato.android.h.parent.watch.R

// The views of layout question_card_latex_wrapper, as the synthetic-views plugin gave them.
val View.latex: LaTeXtView
    get() = requireViewById(R.id.latex)

val View.latex_wrap: ImageView
    get() = requireViewById(R.id.latex_wrap)
