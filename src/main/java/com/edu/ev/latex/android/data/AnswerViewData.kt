/*
 * Pairs a weakly held View with its size.
 */
package com.edu.ev.latex.android.data

import android.view.View
import java.lang.ref.WeakReference

data class AnswerViewData(
    var view: WeakReference<View?>,
    var width: Int = 0,
    var height: Int = 0,
) {


    var marginTop = 0
    var isWrapContent = false

    /**
     * Computed once here; later width or height changes leave it unchanged.
     */
    init {
        isWrapContent = width == 0 || height == 0
    }
}
